/*
 * Binds NavigationDrawerFragment's layout. The user-name text view goes into userName, and each of
 * the four drawer entries (favorites, trend, allergens, history) gets its own listener. Every one
 * of those listeners calls onMenuClick with the clicked view.
 */
package dk.syrevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NavigationDrawerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dk.syrevik.NavigationDrawerFragment target, Object source) {
    View view;
    // The third argument describes the binding; it is used in the error raised when the view is
    // not found in the layout.
    view = finder.findRequiredView(source, dk.syrevik.R.id.drawer_user_name, "field 'mUserName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.drawer_push_favorites, "method 'onClick'");
    view.setOnClickListener(new dk.syrevik.NavigationDrawerFragment$$ViewInjector$OnFavoritesClick(target));
    view = finder.findRequiredView(source, dk.syrevik.R.id.drawer_trend, "method 'onClick'");
    view.setOnClickListener(new dk.syrevik.NavigationDrawerFragment$$ViewInjector$OnTrendClick(target));
    view = finder.findRequiredView(source, dk.syrevik.R.id.drawer_adjusting_allergic, "method 'onClick'");
    view.setOnClickListener(new dk.syrevik.NavigationDrawerFragment$$ViewInjector$OnAllergensClick(target));
    view = finder.findRequiredView(source, dk.syrevik.R.id.drawer_history, "method 'onClick'");
    view.setOnClickListener(new dk.syrevik.NavigationDrawerFragment$$ViewInjector$OnHistoryClick(target));
  }

  public static void reset(dk.syrevik.NavigationDrawerFragment target) {
    // Only userName is cleared, because it is the one field inject sets; the click listeners stay
    // attached to their views.
    target.userName = null;
  }
}
