/*
 * Lists the types within one category: the category_meta rows with the given name and a non-empty
 * type, ordered by type. The name comes from the arguments written by newInstance. A loader
 * queries the rows and swaps the cursor into a CursorAdapter that shows each type's text and
 * full-width image. Clicking a row opens SubcategoriesActivity for that name and type.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dk.brivafen.SQLiteCursorLoader;

public class CategoryFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    private static final int CATEGORY_LOADER_ID = "category_loader".hashCode();

    private TypesAdapter typesAdapter;

    private String categoryName;

    /**
     * Use this factory: onActivityCreated reads the name from the arguments it sets.
     */
    public static Fragment newInstance(String name) {
        final Fragment fragment = new CategoryFragment();
        final Bundle args = new Bundle();
        args.putString("._category_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903087, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        categoryName = getArguments().getString("._category_name");

        typesAdapter = new TypesAdapter(getActivity());
        getListView().setAdapter(typesAdapter);

        // Started after categoryName is read, because onCreateLoader uses it in the query.
        getLoaderManager().initLoader(CATEGORY_LOADER_ID, null, this);
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int i, long id) {
        // The adapter's item is its cursor moved to row i, so the name and type columns are read
        // from the clicked row.
        final Cursor cursor = (Cursor) listView.getItemAtPosition(i);

        startActivity(SubcategoriesActivity.newIntent(getActivity(),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("type"))
        ));
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // categoryName is passed along for the name placeholder, so only that category's typed
        // rows are returned.
        return new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                "SELECT * FROM category_meta WHERE type IS NOT NULL AND type!='' AND name=? ORDER BY type", categoryName);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        final Cursor cursor = (Cursor) data;
        typesAdapter.swapCursor(cursor);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        typesAdapter.swapCursor(null);
    }

    private static class TypesAdapter extends CursorAdapter {

        private LayoutInflater inflater;

        public TypesAdapter(Context context) {
            // No cursor yet and no automatic requery; the loader supplies cursors through
            // swapCursor.
            super(context, null, false);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each row view gets one holder, stored in its tag, so bindView reuses the looked-up
            // child views instead of finding them again.
            final View rowView = inflater.inflate(2130903105, parent, false);
            final ViewHolder holder = new ViewHolder(rowView);
            rowView.setTag(holder);
            return rowView;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The row background depends only on the cursor position, via ProductsFragment.
            view.setBackgroundColor(ProductsFragment.getRowColor(cursor.getPosition()));
            holder.nameView.setText(cursor.getString(cursor.getColumnIndex("type")));
            // Loads this row's full-width image URL into the holder's image view, with no
            // callback.
            App.getPicasso().load(App.getImageColumn(cursor, false)).into(holder.imageView, null);
        }
    }

    static class ViewHolder {
        TextView nameView;
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
