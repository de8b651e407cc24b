/*
 * Picasso callback for the thumbnail load. Once the thumbnail is shown, it loads the full image
 * into the same view, unless the two URLs match ignoring case.
 */
package dk.syrevik;

import com.squareup.picasso.Callback;

class ProductImageActivity$ThumbnailCallback implements Callback {
  final ProductImageActivity activity;
  final String imageUrl;
  final String thumbUrl;

  ProductImageActivity$ThumbnailCallback(ProductImageActivity activity, String imageUrl, String thumbUrl) {
    this.activity = activity;
    this.imageUrl = imageUrl;
    this.thumbUrl = thumbUrl;
  }

  @Override
  public final void onSuccess() {
    if (!this.imageUrl.equalsIgnoreCase(this.thumbUrl)) {
      // noFade swaps in the full image without fading over the thumbnail; no further callback is
      // needed.
      App.getPicasso().load(this.imageUrl).noFade().into(this.activity.imageView, null);
    }
  }

  /**
   * A failed thumbnail load leaves the view as it is and never requests the full image.
   */
  @Override
  public final void onError() {

  }
}
