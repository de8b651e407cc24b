/*
 * Launcher activity that sends a user with no current User to IntroActivity. Otherwise it wires up
 * the navigation drawer, the animated loading dots and the content container. While started it
 * listens for three local update broadcasts. onStart shows the dots and starts an update when one
 * is due, and the receiver hides them when any of those broadcasts arrives. Drawer items and
 * toolbar menu entries either replace the fragment in the container or start another activity.
 */
package dk.syrevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import dk.syrevik.model.User;
import dk.syrevik.widget.Dot;

/**
 * The launcher. Without a signed-in user it opens the intro; otherwise it shows the drawer and the
 * categories, and runs the catalogue update when one is due.
 */
public class MainActivity extends BaseToolbarActivity implements NavigationDrawerFragment$NavigationDrawerCallbacks {

    DrawerLayout drawerLayout;
    View loadingDots;
    /**
     * Holds the Dot children of loadingDots. onStart starts the first one on this handler, and the
     * receiver clears all pending callbacks and messages on the same handler.
     */
    private final Dot.DotManager dotManager = new Dot.DotManager();

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The animation stops and the dots hide for every registered action, including errors
            // and up-to-date notices, not only for a finished update.
            dotManager.handler.removeCallbacksAndMessages(null);
            loadingDots.setVisibility(View.GONE);
            // A finished update brings a new catalogue: the categories list is loaded again.
            if ("dk.syrevik.intent.action.UPDATE_FINISHED".equals(intent.getAction())
                    && getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductsFragment) {
                // The reload happens only while the container shows a ProductsFragment. Favorites
                // or news content is left in place.
                showContent(new ProductsFragment());
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because finish is called from onCreate, onStart and onStop are skipped, so the
        // loadingDots field that is never set on this path is never used.
        if (User.getCurrent() == null) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Reuses a drawer fragment the framework manager restored. Otherwise it adds a new one and
        // runs executePendingTransactions so the fragment is attached before its fields are set
        // below.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (drawer == null) {
            drawer = new NavigationDrawerFragment();
            getFragmentManager().beginTransaction().replace(R.id.navigation_drawer, drawer).commit();
            getFragmentManager().executePendingTransactions();
        }
        drawer.drawerLayout = drawerLayout;
        drawer.drawerToggle = new NavigationDrawerFragment$DrawerToggle(drawer, this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawer.drawerToggle);
        // drawerToggle is assigned above, before the runnable that uses it is posted. Posting
        // defers syncState until onCreate has returned.
        drawerLayout.post(new NavigationDrawerFragment$SyncToggleState(drawer));
        // Until the user has opened the drawer once, it opens by itself on a fresh start.
        if (!drawer.learnedDrawer && !drawer.fromSavedState) {
            drawerLayout.openDrawer(GravityCompat.START);
        }

        loadingDots = findViewById(R.id.loading_dots);
        // Registers every direct child of the loading_dots group. Each child is cast to Dot, so a
        // child of any other type throws ClassCastException.
        for (int i = 0; i < ((ViewGroup) loadingDots).getChildCount(); i++) {
            dotManager.add((Dot) ((ViewGroup) loadingDots).getChildAt(i));
        }
        // Runs only on a fresh start. After recreation the fragment manager restores the previous
        // content, and adding another fragment here would replace it.
        if (savedInstanceState == null) {
            showContent(new ProductsFragment());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter("dk.syrevik.intent.action.UP_TO_DATE");
        filter.addAction("dk.syrevik.intent.action.UPDATE_FINISHED");
        filter.addAction("dk.syrevik.intent.action.UPDATE_ERROR");
        // The receiver is registered in onStart and removed in onStop, so broadcasts sent while
        // the activity is stopped never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
        // Either check alone starts an update. For example, a catalogue that needs no update but
        // has stale allergen data still shows the dots and starts one.
        if (UpdateService.isUpdateRequired(this) || UpdateService.isAllergenDataStale()) {
            loadingDots.setVisibility(View.VISIBLE);
            dotManager.first.start(dotManager.handler);
            UpdateService.startUpdate(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    /**
     * Uses the support fragment manager, while the drawer lives in the framework manager. commit
     * throws IllegalStateException if state has already been saved.
     */
    final void showContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.drawer_push_favorites:
                showContent(new FavoritesFragment());
                break;
            case R.id.drawer_trend:
                showContent(new NewsFragment());
                break;
            case R.id.drawer_adjusting_allergic:
                startActivity(new Intent(this, MyAllergensActivity.class));
                break;
            default:
                break;
        }
        // Runs after every click, including unknown ids and the MyAllergensActivity launch, so the
        // drawer always closes.
        drawerLayout.closeDrawers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_scan:
                startActivity(new Intent(this, ScanActivity.class));
                return true;
            case R.id.action_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.action_disclaimer:
                startActivity(new Intent(this, DisclaimerActivity.class));
                return true;
            default:
                // Ids not handled above are passed to the superclass, which decides the return
                // value.
                return super.onOptionsItemSelected(item);
        }
    }
}
