/*
 * Drawer fragment that shows the signed-in user's email and forwards drawer clicks to its host
 * activity. The activity is held as callbacks from onAttach until onDetach. On creation it reads
 * from default shared preferences whether the user has already opened the drawer, a flag that
 * DrawerToggle sets. The home button and configuration changes are delegated to drawerToggle.
 */
package dk.syrevik;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import dk.syrevik.model.User;

public class NavigationDrawerFragment extends Fragment {

    /**
     * True when the fragment was recreated from saved state; it is set only in onCreate.
     */
    boolean fromSavedState;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    /**
     * Whether the drawer has been opened before. It is loaded in onCreate and set to true by
     * DrawerToggle on the first open.
     */
    boolean learnedDrawer;
    private NavigationDrawerFragment$NavigationDrawerCallbacks callbacks;
    TextView userName;

    public final void onMenuClick(View view) {
        // Between onDetach and the next onAttach, callbacks is null and clicks are ignored.
        if (callbacks != null) {
            callbacks.onMenuItemClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        learnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            fromSavedState = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // userName is bound during onCreateView, which runs before onActivityCreated, so the field
        // is set by this point.
        userName.setText(User.getCurrent().getEmail());

        // Without this call, onOptionsItemSelected would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.drawer_fragment, container, false);
        // Binds userName and the four drawer click listeners through
        // NavigationDrawerFragment$$ViewInjector.
        ButterKnife.inject(this, inflate);
        return inflate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Let action bar drawer toggle know about the config change
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        // Home is consumed only while the drawer indicator is shown; otherwise the item falls
        // through to the default handling.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
            drawerToggle.onOptionsItemSelected(item);
            handled = true;
        } else {
            handled = false;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the activity does not implement the callbacks interface; the
            // rethrown exception names that requirement.
            callbacks = (NavigationDrawerFragment$NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached activity from being held or called after it is
        // gone.
        callbacks = null;
    }
}
