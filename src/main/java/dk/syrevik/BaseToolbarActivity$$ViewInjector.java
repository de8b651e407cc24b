/*
 * Binds the required toolbar view from the source into BaseToolbarActivity.toolbar, failing with
 * the quoted field description if the view is absent; reset clears the field again.
 */
package dk.syrevik;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

public class BaseToolbarActivity$$ViewInjector {
  public static void inject(Finder finder, final dk.syrevik.BaseToolbarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558509, "field 'mToolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(dk.syrevik.BaseToolbarActivity target) {
    target.toolbar = null;
  }
}
