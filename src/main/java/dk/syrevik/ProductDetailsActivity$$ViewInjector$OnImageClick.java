/*
 * Opens the full-size product image with a shared-element transition on the product image view
 * under the name "image".
 */
package dk.syrevik;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.google.common.base.Strings;

final class ProductDetailsActivity$$ViewInjector$OnImageClick implements View.OnClickListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$$ViewInjector$OnImageClick(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailsActivity activity = this.activity;
        // A null or empty large URL makes the tap do nothing. Otherwise the grid is reset to the
        // top first, and both the large and regular URLs are passed to ProductImageActivity.
        if (!Strings.isNullOrEmpty(activity.largeImageUrl)) {
            activity.gridView.resetToTop();
            ActivityCompat.startActivity(activity, ProductImageActivity
                    .createIntent(activity, activity.largeImageUrl, activity.imageUrl),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            activity.productImage, "image").toBundle());
        }
    }
}
