/*
 * Shows at most the 20 most recently updated products whose allergic flag is SAFE or
 * PREVIOUSLY_ALLERGIC, in a two-column staggered grid. A cursor loader runs the SQL query on the
 * local database. Each finished load installs a fresh adapter. Tapping an item opens its product
 * details, using the item view's tag as the id.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import dk.syrevik.model.AllergicType;
import dk.brivafen.SQLiteCursorLoader;

public class NewsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Flags are compared as AllergicType ordinals, so this query depends on that enum's order.
     * Rows come newest status_updated_at first, and at most 20 are returned.
     */
    private static final String PRODUCTS_QUERY = "SELECT * FROM products" +
            " WHERE allergic_flag=" + AllergicType.SAFE.ordinal() +
            " OR allergic_flag=" + AllergicType.PREVIOUSLY_ALLERGIC.ordinal() +
            " ORDER BY status_updated_at" +
            " DESC LIMIT 20";

    RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        recyclerView.requestLayout();
        // A new adapter wraps each new cursor, replacing the previous one.
        recyclerView.setAdapter(new ProductsRecyclerAdapter(getActivity(), cursor, ProductViewHolder$Strategy.PREVIOUSLY_UNSAFE_SHOW, this));
        // This makes the staggered grid recompute item placement for the new data.
        layoutManager.invalidateSpanAssignments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.news_fragment, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(false);
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with this id, so resuming does not start a second
        // query.
        getLoaderManager().initLoader(NEWS_LOADER_ID, null, this);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                PRODUCTS_QUERY, null);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the product uuid as a String, or the cast throws.
        String uuid = (String) v.getTag();
        ProductDetailsActivity.start(getActivity(), uuid, true);
    }

    /**
     * A fixed id derived from the string's hashCode, the same on every run.
     */
    private static final int NEWS_LOADER_ID = "news_loader".hashCode();
}
