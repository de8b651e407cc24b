/*
 * Binds a list row's title and checkbox through ButterKnife's Finder, throwing if either view is
 * missing; reset clears both fields.
 */
package dk.syrevik;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AllergensListFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, AllergensListFragment$ViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.checkBox = (CheckBox) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
  }

  public static void reset(AllergensListFragment$ViewHolder target) {
    target.title = null;
    target.checkBox = null;
  }
}
