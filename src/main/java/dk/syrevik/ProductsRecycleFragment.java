/*
 * Lists the products of one subcategory in a two-column staggered grid. The subcategory id arrives
 * in the fragment arguments, and the loader builds its SQL from the base query plus the clauses of
 * the app's filters. Each loaded cursor gets a fresh RecyclerView adapter, or, when it is empty,
 * the empty view is shown instead. Tapping a product opens ProductDetailsActivity with the id that
 * the adapter stored in the item's tag.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import dk.syrevik.filter.FilterManager;
import dk.syrevik.filter.IFilter;
import dk.syrevik.model.AllergicType;
import dk.brivafen.SQLiteCursorLoader;

public class ProductsRecycleFragment extends Fragment
        implements LoaderCallbacks<Cursor>, View.OnClickListener {

    private static final int productsLoaderId = "products_loader".hashCode();
    /**
     * Keeps only products whose allergic_flag equals the ordinal of SAFE or PREVIOUSLY_ALLERGIC.
     * The ordinals are read from AllergicType, so the stored numbers must follow that enum's
     * declaration order.
     */
    private static final String allergyFilterClause = "(" +
            " allergic_flag=" + AllergicType.SAFE.ordinal() +
            " OR allergic_flag=" + AllergicType.PREVIOUSLY_ALLERGIC.ordinal() +
            " )";
    private static final String baseProductsQuery = "SELECT * FROM products" +
            " WHERE category_id= ?" +
            " AND " + allergyFilterClause +
            " ORDER BY name";
    // %s takes the extra " AND ..." clauses of the enabled filters
    private static final String filteredProductsQuery = "SELECT * FROM products" +
            " WHERE (category_id=?) %s" +
            " AND (" + allergyFilterClause + ")" +
            " ORDER BY name";
    RecyclerView recyclerView;
    View emptyView;
    private StaggeredGridLayoutManager layoutManager;
    private String subcategoryId;

    public static Fragment newInstance(String id) {
        Fragment fragment = new ProductsRecycleFragment();
        Bundle args = new Bundle();
        // This key must match the string read back from the arguments in onActivityCreated.
        args.putString("._subcategory_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_products_recycle, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subcategoryId = getArguments().getString("._subcategory_id");
        recyclerView.setHasFixedSize(false);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a loader with this id already exists, initLoader reuses it and onCreateLoader is
        // not called again, so the filter SQL is built only when the loader is first created.
        getLoaderManager().initLoader(productsLoaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String sql = baseProductsQuery;
        FilterManager filterManager = App.getFilterManager();
        if (filterManager.hasActiveFilters()) {
            StringBuilder whereClause = new StringBuilder();
            for (IFilter filter : filterManager.filters) {
                if (filter.hasSelection() && !filter.isActive()) {
                    // Each qualifying filter adds " AND <clause>". With two filters a and b, %s
                    // becomes " AND a AND b", giving WHERE (category_id=?) AND a AND b followed by
                    // the allergy clause.
                    whereClause.append(" AND ").append(filter.buildWhereClause());
                }
            }
            if (whereClause.length() > 0) {
                sql = String.format(filteredProductsQuery, whereClause.toString());
            }
        }
        // subcategoryId, read from the arguments in onActivityCreated, is the value handed along
        // for the query's single category_id=? placeholder.
        return new SQLiteCursorLoader(getActivity(),
                App.getDatabaseManager().getReadableDatabase(), sql, subcategoryId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor counts as empty, so the grid is hidden and the empty view is shown.
        boolean empty = (cursor == null || cursor.getCount() == 0);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.requestLayout();
        // A new adapter is built for each cursor and keeps a reference to it. This fragment serves
        // as the click listener for every item.
        recyclerView.setAdapter(
                new ProductsRecyclerAdapter(getActivity(), cursor, ProductViewHolder$Strategy.PREVIOUSLY_UNSAFE_SHOW, this));
        // Clears the staggered layout's remembered column for each item, so items are placed
        // afresh for the new data.
        layoutManager.invalidateSpanAssignments();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onClick(View v) {
        // The tag is the product _id string that ProductsRecyclerAdapter sets on each item view.
        String id = (String) v.getTag();
        ProductDetailsActivity.start(getActivity(), id, true);
    }
}
