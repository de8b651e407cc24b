/*
 * Opens the shop link of the tapped row through the activity, then hides the shop layout at once.
 * This skips the close animation, so shopDialogVisible is not changed here.
 */
package dk.syrevik;

import android.view.View;
import android.widget.AdapterView;

import dk.syrevik.model.ShopLink;

class ProductDetailsActivity$ShopLinkClickListener implements AdapterView.OnItemClickListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$ShopLinkClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShopLink shopLink = (ShopLink) adapterView.getItemAtPosition(position);
        this.activity.openShopLink(shopLink);
        this.activity.shopLayout.setVisibility(View.GONE);
    }
}
