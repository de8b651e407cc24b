/*
 * Drawer toggle that keeps the toolbar's drawer icon in step with the DrawerLayout and adds two
 * fragment-side effects. When the drawer closes, it has the activity rebuild its options menu. The
 * first time the drawer opens, it records in default shared preferences that the user has seen it.
 * Both effects are skipped while the fragment is not added, because the fragment then has no
 * activity to use.
 */
package dk.syrevik;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerFragment$DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerFragment$DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The two string resources are the accessibility descriptions announced for opening and
        // closing the drawer.
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // learnedDrawer guards the write so the preference is stored only once; the fragment's
        // onCreate reads the same key back.
        if (this.fragment.isAdded() && !this.fragment.learnedDrawer) {
            // The flag is set before the write, so the value stored under the key is true.
            this.fragment.learnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity())
                    .edit()
                    .putBoolean("navigation_drawer_learned", this.fragment.learnedDrawer)
                    .apply();
        }
    }
}
