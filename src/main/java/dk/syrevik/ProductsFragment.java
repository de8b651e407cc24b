/*
 * Shows, sorted by name, the categories from category_meta whose type is NULL or empty. The
 * adapter is created in onActivityCreated, the loader is started in onResume, and each loaded
 * cursor is swapped into the adapter. Tapping a row opens CategoriesActivity for that row's _id.
 */
package dk.syrevik;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import dk.brivafen.SQLiteCursorLoader;

public class ProductsFragment extends ListFragment
        implements LoaderCallbacks<Cursor> {


    private static final int categoriesLoaderId = "categories_loader".hashCode();
    private CursorAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // For a CursorAdapter, getItem returns the shared cursor moved to the tapped position, so
        // _id is read from that row.
        Cursor cursor = (Cursor) listView.getAdapter().getItem(position);
        String category_id = cursor.getString(cursor.getColumnIndex("_id"));
        startActivity(CategoriesActivity.createIntent(getActivity(), category_id));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ProductsFragment$ProductsAdapter(getActivity());
        getListView().setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with this id, so the query is built only once. The
        // adapter must already exist when results arrive, and onActivityCreated runs before
        // onResume.
        getLoaderManager().initLoader(categoriesLoaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String sql = "SELECT * FROM category_meta WHERE type IS NULL OR type=''"
                + " ORDER BY name";
        return new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                sql, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    // Grey row background that gets lighter with each row, capped at 170
    public static int getRowColor(int position) {
        // Row 0 is black (0,0,0) and row 3 gives 60 in each channel. From row 9 on, 180 or more is
        // cut to 170.
        int rgb = Math.min(position * 20 + 0, 170);
        return Color.rgb(rgb, rgb, rgb);
    }
}
