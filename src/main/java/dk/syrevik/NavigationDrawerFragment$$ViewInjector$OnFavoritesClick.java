package dk.syrevik;

import android.view.View;

/**
 * Forwards clicks on the favorites drawer entry to the fragment's onMenuClick, which passes the
 * view to the host activity's callbacks.
 */
final class NavigationDrawerFragment$$ViewInjector$OnFavoritesClick implements View.OnClickListener {
  final NavigationDrawerFragment fragment;

  NavigationDrawerFragment$$ViewInjector$OnFavoritesClick(NavigationDrawerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onMenuClick(view);
  }
}
