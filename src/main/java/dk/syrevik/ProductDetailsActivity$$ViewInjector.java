/*
 * Binds the product details screen's views into ProductDetailsActivity through a ButterKnife
 * Finder, and attaches click listeners for the product image, the shop button, the dialog
 * background and the cancel button. inject runs the base toolbar binding first and then looks up
 * each view by resource id. reset clears the same twelve fields after clearing the base ones, so
 * the two methods must be kept in step whenever a bound field is added or removed.
 */
package dk.syrevik;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.etsy.android.grid.StaggeredGridView;

import dk.syrevik.widget.ScrimImageView;

public class ProductDetailsActivity$$ViewInjector {
    
    /**
     * obj is the root the Finder searches. findRequiredView fails when an id is absent, and its
     * quoted description only names the field or method in that failure message.
     */
    public static void inject(Finder finder, ProductDetailsActivity productDetailsActivity, Object obj) {
        // The base class's views are bound before this screen's, so the toolbar is ready before
        // any field below is set.
        BaseToolbarActivity$$ViewInjector.inject(finder, productDetailsActivity, obj);
        productDetailsActivity.gridView = (StaggeredGridView) finder.findRequiredView(obj, R.id.gridview, "field 'mGridView'");
        productDetailsActivity.productInfoLayout = (ViewGroup) finder.findRequiredView(obj, R.id.product_info, "field 'mProductInfo'");
        // One lookup serves both the field and the click handler, so the image is stored and made
        // clickable from the same view.
        View view = finder.findRequiredView(obj, R.id.detail_image, "field 'mImageView' and method 'onImageClick'");
        productDetailsActivity.productImage = (ScrimImageView) view;
        view.setOnClickListener(new ProductDetailsActivity$$ViewInjector$OnImageClick(productDetailsActivity));
        productDetailsActivity.nameView = (TextView) finder.findRequiredView(obj, R.id.name, "field 'mProductName'");
        productDetailsActivity.brandView = (TextView) finder.findRequiredView(obj, R.id.brand, "field 'mProductBrandAndVolume'");
        productDetailsActivity.allergicStateView = (TextView) finder.findRequiredView(obj, R.id.allergic_state, "field 'mAllergicState'");
        view = finder.findRequiredView(obj, R.id.shop_button, "field 'mShopButton' and method 'openShop'");
        productDetailsActivity.shopButton = (FloatingActionButton) view;
        view.setOnClickListener(new ProductDetailsActivity$$ViewInjector$OpenShop(productDetailsActivity));
        productDetailsActivity.topGradient = finder.findRequiredView(obj, R.id.top_gradient, "field 'mTopGradient'");
        productDetailsActivity.shopLayout = finder.findRequiredView(obj, R.id.shop_layout, "field 'mShopLayout'");
        productDetailsActivity.shopsList = (ListView) finder.findRequiredView(obj, R.id.shop_list, "field 'mShopsList'");
        // The dimmed background behind the shop dialog closes it, and so does the cancel button
        // below, each through its own listener class.
        view = finder.findRequiredView(obj, R.id.background, "field 'mShopLayoutBackground' and method 'closeShope'");
        productDetailsActivity.shopLayoutBackground = view;
        view.setOnClickListener(new ProductDetailsActivity$$ViewInjector$CloseShopOnBackground(productDetailsActivity));
        productDetailsActivity.dialogBox = finder.findRequiredView(obj, R.id.dialogBox, "field 'mDialogBox'");
        // The cancel button gets a listener but is not kept in any field, so reset has nothing to
        // clear for it.
        finder.findRequiredView(obj, R.id.cancel_button, "method 'closeShope'").setOnClickListener(new ProductDetailsActivity$$ViewInjector$CloseShopOnCancel(productDetailsActivity));
    }
    
    /**
     * Only the field references are cleared; the click listeners set in inject stay attached to
     * the views themselves.
     */
    public static void reset(ProductDetailsActivity productDetailsActivity) {
        // The base fields are cleared first, mirroring the order used in inject.
        BaseToolbarActivity$$ViewInjector.reset(productDetailsActivity);
        productDetailsActivity.gridView = null;
        productDetailsActivity.productInfoLayout = null;
        productDetailsActivity.productImage = null;
        productDetailsActivity.nameView = null;
        productDetailsActivity.brandView = null;
        productDetailsActivity.allergicStateView = null;
        productDetailsActivity.shopButton = null;
        productDetailsActivity.topGradient = null;
        productDetailsActivity.shopLayout = null;
        productDetailsActivity.shopsList = null;
        productDetailsActivity.shopLayoutBackground = null;
        productDetailsActivity.dialogBox = null;
    }
}
