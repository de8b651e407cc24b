package dk.syrevik;

class ProductDetailsActivity$5 implements ProductDetailsActivity$OnHeaderSizeChangedListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$5(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public final void onHeaderSizeChanged() {
        this.activity.updateSpacerHeight();
    }
}
