/*
 * Binds a product row's image, name, brand, status and favorite views into ProductViewHolder's
 * fields, failing if any of them is missing from the layout.
 */
package dk.syrevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dk.syrevik.widget.ConstrainedImageView;

public class ProductViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, dk.syrevik.ProductViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558470, "field 'image'");
    target.image = (ConstrainedImageView) view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.product_item_productname, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.product_item_productbrand, "field 'subtitle'");
    target.subtitle = (TextView) view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.product_scanned_status, "field 'allergen'");
    target.allergen = (TextView) view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.product_scanned_favorite, "field 'favorite'");
    target.favorite = (TextView) view;
  }

  /**
   * Nulls all five fields set by inject.
   */
  public static void reset(dk.syrevik.ProductViewHolder target) {
    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.allergen = null;
    target.favorite = null;
  }
}
