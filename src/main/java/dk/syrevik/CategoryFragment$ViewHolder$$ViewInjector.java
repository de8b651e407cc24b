/*
 * Binds the name text view and image view of a list row into a CategoryFragment.ViewHolder,
 * failing with the quoted field description when either is missing; reset clears both fields.
 */
package dk.syrevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CategoryFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final dk.syrevik.CategoryFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558524, "field 'name'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, 2131558470, "field 'image'");
    target.imageView = (ImageView) view;
  }

  public static void reset(dk.syrevik.CategoryFragment.ViewHolder target) {
    target.nameView = null;
    target.imageView = null;
  }
}
