/*
 * Runs after a large image has loaded and then reloads the product image from the activity's
 * imageUrl. Only a load that is not a placeholder records its URL as the activity's largeImageUrl;
 * failures are ignored.
 */
package dk.syrevik;

import com.squareup.picasso.Callback;

class ProductDetailsActivity$LargeImageCallback implements Callback {

    final ProductDetailsActivity activity;

    final boolean isPlaceholder;

    final String largeImageUrl;

    ProductDetailsActivity$LargeImageCallback(ProductDetailsActivity productDetailsActivity, boolean isPlaceholder, String largeImageUrl) {
        this.activity = productDetailsActivity;
        this.isPlaceholder = isPlaceholder;
        this.largeImageUrl = largeImageUrl;
    }

    @Override
    public final void onSuccess() {
        if (!this.isPlaceholder) {
            this.activity.largeImageUrl = this.largeImageUrl;
        }
        // The placeholder flag is passed on to this second load.
        App.loadImage(this.activity.getResources(), this.activity.productImage, this.activity.imageUrl, this.isPlaceholder, false);
    }

    @Override
    public final void onError() {
    }
}
