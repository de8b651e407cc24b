/*
 * Binds ProductImageActivity: the base toolbar bindings first, then the image view into imageView,
 * with a click listener that closes the screen.
 */
package dk.syrevik;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ProductImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dk.syrevik.ProductImageActivity target, Object source) {
    dk.syrevik.BaseToolbarActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131558470, "field 'mImageView' and method 'onClickImage'");
    target.imageView = (ImageView) view;
    view.setOnClickListener(new dk.syrevik.ProductImageActivity$$ViewInjector$OnClickImage(target));
  }

  /**
   * Undoes both bindings in the same order as inject.
   */
  public static void reset(dk.syrevik.ProductImageActivity target) {
    dk.syrevik.BaseToolbarActivity$$ViewInjector.reset(target);
    target.imageView = null;
  }
}
