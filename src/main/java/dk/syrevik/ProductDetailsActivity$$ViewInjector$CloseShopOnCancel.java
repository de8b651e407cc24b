/*
 * Click listener that closes the product screen's shop dialog through closeShopDialog. The clicked
 * view is ignored, so the listener serves whatever view it is bound to.
 */
package dk.syrevik;

import android.view.View;

final class ProductDetailsActivity$$ViewInjector$CloseShopOnCancel implements View.OnClickListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$$ViewInjector$CloseShopOnCancel(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.closeShopDialog();
    }
}
