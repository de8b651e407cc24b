/*
 * Runs just before a draw, then removes itself so it runs only once. It lays out the product
 * header from measured sizes: it centres the title against the action bar, places the info panel
 * under the image and pads the grid so its first row starts below both.
 */
package dk.syrevik;

import android.view.ViewTreeObserver;

class ProductDetailsActivity$HeaderLayoutListener
implements ViewTreeObserver.OnPreDrawListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$HeaderLayoutListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public boolean onPreDraw() {
        this.activity.productImage.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.titleOffset = (this.activity.getSupportActionBar().getHeight() - this.activity.nameView.getHeight()) / 2;
        this.activity.productInfoLayout.setY(this.activity.productImage.getBottom());
        this.activity.gridView.setPadding(0, this.activity.productImage.getHeight() + this.activity.productInfoLayout.getHeight(), 0, 0);
        this.activity.gridView.resetToTop();
        // Zero makes the next scroll or touch pass recompute the range from this fresh layout.
        this.activity.headerScrollRange = 0;
        return true;
    }
}
