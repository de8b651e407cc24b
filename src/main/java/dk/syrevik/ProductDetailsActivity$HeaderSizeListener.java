/*
 * Passes each header size change on to the activity's updateSpacerHeight, so the spacer is resized
 * whenever the header changes size.
 */
package dk.syrevik;

class ProductDetailsActivity$HeaderSizeListener implements ProductDetailsActivity$OnHeaderSizeChangedListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$HeaderSizeListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public final void onHeaderSizeChanged() {
        this.activity.updateSpacerHeight();
    }
}
