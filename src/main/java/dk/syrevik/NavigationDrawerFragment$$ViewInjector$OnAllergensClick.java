/*
 * Forwards clicks on the allergens drawer entry to the fragment's onMenuClick, which hands the
 * view to the host activity's callbacks.
 */
package dk.syrevik;

import android.view.View;

final class NavigationDrawerFragment$$ViewInjector$OnAllergensClick implements View.OnClickListener {
  final NavigationDrawerFragment fragment;

  NavigationDrawerFragment$$ViewInjector$OnAllergensClick(NavigationDrawerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onMenuClick(view);
  }
}
