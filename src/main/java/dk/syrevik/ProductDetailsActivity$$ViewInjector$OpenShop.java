/*
 * Handles a tap on the shop button. It first records a webshop-clicked event with the product's
 * name, brand, EAN and category, then acts on the number of shop links. Two or more links open an
 * animated chooser list, and exactly one link is opened directly. With a null or empty list,
 * nothing beyond the event happens.
 */
package dk.syrevik;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.common.collect.ImmutableMap;

import dk.syrevik.model.ShopLink;

final class ProductDetailsActivity$$ViewInjector$OpenShop implements View.OnClickListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$$ViewInjector$OpenShop(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final void onClick(View view) {
        ProductDetailsActivity productDetailsActivity = this.activity;
        // ImmutableMap.of throws NullPointerException if any of the four values is null, so no
        // shop handling runs in that case.
        App.trackEvent("user-action", "webshop-clicked", ImmutableMap.of(App.Dimension.PRODUCT_NAME, productDetailsActivity.productName, App.Dimension.PRODUCT_BRAND, productDetailsActivity.productBrand, App.Dimension.EAN_CODE, productDetailsActivity.productEan, App.Dimension.CATEGORY, productDetailsActivity.categoryName));
        if (productDetailsActivity.shopLinks != null && productDetailsActivity.shopLinks.size() > 1) {
            productDetailsActivity.shopLayout.setVisibility(View.VISIBLE);
            ArrayAdapter<ShopLink> arrayAdapter = new ArrayAdapter<>(productDetailsActivity, 2130903108, 2131558568, productDetailsActivity.shopLinks);
            productDetailsActivity.shopsList.setAdapter(arrayAdapter);
            productDetailsActivity.shopsList.setOnItemClickListener(new ProductDetailsActivity$ShopLinkClickListener(productDetailsActivity));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            productDetailsActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            productDetailsActivity.shopLayout.setVisibility(View.VISIBLE);
            // x and y are the button's centre in its parent's coordinates. getWidth()/2 is integer
            // division, so a width of 101 adds 50.
            float x = productDetailsActivity.shopButton.getX() + productDetailsActivity.shopButton.getWidth() / 2;
            float y = productDetailsActivity.shopButton.getY() + productDetailsActivity.shopButton.getHeight() / 2;
            // The target x centres the dialog across the screen: a screen of 1080 and a dialog of
            // 800 give (1080 - 800) / 2 = 140. The target y centres the dialog within the
            // background's height.
            productDetailsActivity.animateShopDialog(0.3f, 0.8f, x, (widthPixels - productDetailsActivity.dialogBox.getWidth()) / 2, y, productDetailsActivity.shopLayoutBackground.getHeight() / 2 - productDetailsActivity.dialogBox.getHeight() / 2, 0.0f, 1.0f, 0.0f, 1.0f, 0.7f, 1.0f, new ProductDetailsActivity$ShopDialogOpenListener(productDetailsActivity));
        } else if (productDetailsActivity.shopLinks != null && productDetailsActivity.shopLinks.size() == 1) {
            productDetailsActivity.openShopLink(productDetailsActivity.shopLinks.get(0));
        }
    }
}
