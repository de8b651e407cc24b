/*
 * Shows the top-level categories, the category_meta rows with no type, as swipeable pages under a
 * tab indicator, each page a CategoryFragment for that category's name. A loader fills the pager's
 * cursor. On the first load the page whose row _id equals the intent's category id is selected,
 * while a recreated activity keeps its saved page. Each page change, and each return to the
 * activity after onStop, sends a screen view with the current category name.
 */
package dk.syrevik;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.viewpagerindicator.TabPageIndicator;

import dk.brivafen.SQLiteCursorLoader;

public class CategoriesActivity extends FilterableActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    private static final int CATEGORIES_LOADER_ID = "categories_loader".hashCode();

    ViewPager viewPager;
    TabPageIndicator indicator;

    private CategoriesAdapter adapter;
    private String categoryId = null;
    /**
     * -1 means no page chosen yet; onLoadFinished then looks up the page from categoryId.
     */
    private int selectedPage = -1;
    /**
     * Set in onStop so the next onStart re-sends the screen view for the shown page; it is false
     * on the first start, so that start sends nothing from onStart.
     */
    private boolean pendingRestore;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, CategoriesActivity.class);
        intent.putExtra("._category_id", id);
        return intent;
    }

    @Override
    protected final int getLayoutResource() {
        return 2130903067;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (toolbar != null) setSupportActionBar(toolbar);

        // Saved state takes precedence over the intent, so a restored activity keeps its page and
        // id; a fresh start without the extra throws IllegalArgumentException.
        if (savedInstanceState != null) {
            selectedPage = savedInstanceState.getInt("state_selected_page", -1);
            categoryId = savedInstanceState.getString("state_category_id");
        } else {
            final Bundle extras = getIntent().getExtras();
            Preconditions.checkArgument(extras != null &&
                    extras.containsKey("._category_id"), "EXTRA_CATEGORY_ID not specified in intent");
            selectedPage = -1;
            categoryId = extras.getString("._category_id");
        }

        // The adapter starts without a cursor and reports zero pages until the loader delivers
        // one.
        adapter = new CategoriesAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // initLoader reuses an existing loader with this id, so a recreated activity gets the
        // already loaded cursor.
        getSupportLoaderManager().initLoader(CATEGORIES_LOADER_ID, null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (pendingRestore) {
            pendingRestore = false;
            if (selectedPage >= 0) trackCategory(selectedPage);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pendingRestore = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the current item makes selectedPage non-negative after recreation, which skips
        // the id lookup in onLoadFinished.
        outState.putInt("state_selected_page", viewPager.getCurrentItem());
        outState.putString("state_category_id", categoryId);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Page order is the row order of this cursor, sorted by name.
        return new SQLiteCursorLoader(this, App.getDatabaseManager().getReadableDatabase(),
                "SELECT _id, name FROM category_meta WHERE type IS NULL OR type='' ORDER BY name", null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // Until a page is chosen, the row whose _id equals categoryId gives the page. A saved or
        // swiped-to page is kept.
        if (cursor != null && selectedPage == -1) {
            // Cursor positions equal page indexes: if the match is the third row, selectedPage
            // becomes 2. Without a match it stays -1 and the pager stays on its current page.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(cursor.getColumnIndex("_id")).equals(categoryId)) {
                    selectedPage = cursor.getPosition();
                    break;
                }
                cursor.moveToNext();
            }
        }

        adapter.swapCursor(cursor);
        // The indicator is attached only once the adapter has data, so its tabs are built from the
        // loaded titles.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);

        if (selectedPage != -1) viewPager.setCurrentItem(selectedPage, false);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public final void onPageSelected(int i) {
        selectedPage = i;
        trackCategory(i);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Sends the page title, which is the category name, as the CATEGORY dimension; String.valueOf
     * turns a null title into the text null.
     */
    private void trackCategory(int i) {
        App.trackScreen("product-category", ImmutableMap.of(App.Dimension.CATEGORY,
                String.valueOf(adapter.getPageTitle(i))));
    }

    /**
     * getItem and getPageTitle move the shared cursor to the requested row, so they need a
     * non-null cursor; getCount returns 0 without one, which keeps the pager from asking.
     */
    private static class CategoriesAdapter extends FragmentStatePagerAdapter {

        private Cursor cursor;

        public CategoriesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            cursor.moveToPosition(position);
            return CategoryFragment.newInstance(cursor.getString(cursor.getColumnIndex("name")));
        }

        @Override
        public final int getCount() {
            return cursor != null ? cursor.getCount() : 0;
        }

        public final void swapCursor(Cursor cursor) {
            this.cursor = cursor;
            notifyDataSetChanged();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            cursor.moveToPosition(position);
            return cursor.getString(cursor.getColumnIndex("name"));
        }
    }
}
