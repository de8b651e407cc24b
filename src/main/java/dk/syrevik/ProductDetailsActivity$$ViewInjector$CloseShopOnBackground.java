/*
 * Click listener for the shop dialog's background. A tap there calls closeShopDialog, the same
 * call the cancel listener makes, so both ways of dismissing behave the same.
 */
package dk.syrevik;

import android.view.View;

final class ProductDetailsActivity$$ViewInjector$CloseShopOnBackground implements View.OnClickListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$$ViewInjector$CloseShopOnBackground(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.closeShopDialog();
    }
}
