/*
 * Loads the product's shop links. When some are found, it stores them on the activity and shows
 * the shop button if the header is more than half open.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import dk.syrevik.model.ShopLink;

import java.util.List;

class ProductDetailsActivity$ShopLinksLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<ShopLink>> {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$ShopLinksLoaderCallbacks(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final Loader<List<ShopLink>> onCreateLoader(int id, Bundle bundle) {
        // The bundle must carry the product's ean and product_number; a null bundle throws here.
        String ean = bundle.getString("ean");
        String productNumber = bundle.getString("product_number");
        return new ProductDetailsActivity$ShopItemsLoader(this.activity, ean, productNumber);
    }
    
    @Override
    public final void onLoadFinished(Loader<List<ShopLink>> loader, List<ShopLink> list) {
        // A null or empty result leaves the earlier links and the button as they were.
        if (list != null && !list.isEmpty()) {
            this.activity.shopLinks = list;
            float f = -1.0f;
            View childAt = this.activity.gridView.getChildAt(0);
            if (childAt != null) {
                int top = childAt.getTop();
                int titleTop = this.activity.nameView.getTop() - this.activity.titleOffset;
                if (this.activity.headerScrollRange == 0) {
                    this.activity.headerScrollRange = top - this.activity.productInfoLayout.getHeight() + titleTop;
                }
                f = top - this.activity.productInfoLayout.getHeight() + titleTop;
                f = Math.max(f / this.activity.headerScrollRange, 0.0f);
            }
            // This is the same 0.5 threshold the scroll listener uses. Below it, the scroll
            // listener shows the button later, once the header opens past 0.5 and shops are
            // allowed.
            if (f > 0.5f) {
                ProductDetailsActivity.showShopButton(this.activity.shopButton);
            }
        }
    }
    
    @Override
    public final void onLoaderReset(Loader<List<ShopLink>> loader) {
    }
}
