/*
 * Shows the subtypes of one category and type as swipeable tabs. onCreate reads the type and
 * category name from the intent built by newIntent, sets the title and starts a loader.
 * onCreateLoader queries the categories table with those two values. onLoadFinished turns each row
 * into a SubtypeInfo and installs a fresh adapter and tab indicator, using the viewPager and
 * indicator fields assigned by the view injector.
 */
package dk.syrevik;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.viewpagerindicator.TabPageIndicator;

import dk.brivafen.SQLiteCursorLoader;

import java.util.ArrayList;
import java.util.List;

public class SubcategoriesActivity extends FilterableActivity implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * The loader id comes from a fixed string's hash, so it is the same on every launch and lets
   * initLoader reattach to a loader that already exists.
   */
  private static final int subtypesLoaderId = "subtypes_loader".hashCode();

  ViewPager viewPager;
  TabPageIndicator indicator;

  private String categoryName = null;
  private String type = null;

  @Override
  public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    if (data != null) {
      List<SubcategoriesActivity$SubtypeInfo> categories = new ArrayList<SubcategoriesActivity$SubtypeInfo>(data.getCount());
      // Rows arrive sorted by subtype, so the tabs follow that order. An empty cursor skips the
      // loop and yields an adapter with zero pages.
      data.moveToFirst();
      while (!data.isAfterLast()) {
        categories.add(new SubcategoriesActivity$SubtypeInfo(
            data.getString(data.getColumnIndex("_id")),
            data.getString(data.getColumnIndex("subtype"))));
        data.moveToNext();
      }
      // A new adapter is set on every load result, so a requery replaces all pages. The indicator
      // is attached afterwards because it reads its titles from the pager's adapter.
      viewPager.setAdapter(new SubcategoriesActivity$SubtypesAdapter(getSupportFragmentManager(), categories));
      indicator.setViewPager(viewPager);
    }
  }

  public static Intent newIntent(Context context, String categoryName, String type) {
    Intent intent = new Intent(context, SubcategoriesActivity.class);
    // These keys must match the ones read in onCreate, which throws when either value is missing.
    intent.putExtra("._type", type);
    intent.putExtra("._category_name", categoryName);
    return intent;
  }

  @Override
  protected final int getLayoutResource() {
    return 2130903067;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // Each missing extra throws, so the loader below never runs its query with a null parameter.
    if (extras == null) {
      throw new IllegalArgumentException("Extras shouldn't be null.");
    }
    type = extras.getString("._type");
    if (type == null) {
      throw new IllegalArgumentException("The type wasn't provided.");
    }
    categoryName = extras.getString("._category_name");
    if (categoryName == null) {
      throw new IllegalArgumentException("The category name wasn't provided.");
    }
    setTitle(type);
    // The type and category name must already be set here, because onCreateLoader binds them into
    // the query.
    getSupportLoaderManager().initLoader(subtypesLoaderId, null, this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
    }
    // Up navigation behaves like back, and any other item falls through to the parent activity.
    return handled || super.onOptionsItemSelected(item);
  }

  @Override
  public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The two ? placeholders are bound in order: type first, then category name.
    return new SQLiteCursorLoader(this, App.getDatabaseManager().getReadableDatabase(),
        "SELECT * FROM categories WHERE type =? AND name=? ORDER BY subtype", type, categoryName);
  }

  /**
   * Nothing needs releasing, since the adapter holds SubtypeInfo strings copied out of the cursor.
   */
  @Override
  public final void onLoaderReset(Loader<Cursor> loader) {
  }

}
