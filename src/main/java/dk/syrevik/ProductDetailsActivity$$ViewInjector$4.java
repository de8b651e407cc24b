package dk.syrevik;

import android.view.View;

final class ProductDetailsActivity$$ViewInjector$4 implements View.OnClickListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$$ViewInjector$4(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.closeShopDialog();
    }
}
