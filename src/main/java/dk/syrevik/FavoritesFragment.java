/*
 * Lists the current user's favourite products in a two-column staggered grid. onResume reads the
 * user's "favoriteProducts" ids and starts a loader only when there are some; otherwise only the
 * empty view shows. onCreateLoader turns those ids into an IN query, and onLoadFinished swaps in a
 * new adapter and toggles the empty view. buildShareText serves the share listener, and onClick
 * opens the details of a tapped product.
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

import dk.syrevik.model.User;
import dk.brivafen.SQLiteCursorLoader;

import java.util.List;

public class FavoritesFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * The loader id comes from a fixed string's hash, so it stays the same across calls.
     */
    private static final int favoritesLoaderId = "favorites_loader".hashCode();

    RecyclerView recyclerView;
    View emptyView;
    /**
     * Kept in a field so onLoadFinished can call invalidateSpanAssignments on the same manager.
     */
    private StaggeredGridLayoutManager layoutManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Items can differ in height, so the RecyclerView is not told that its size is fixed.
        recyclerView.setHasFixedSize(false);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final void onResume() {
        super.onResume();

        List<String> favorites = null;
        // With no signed-in user, favorites stays null and the empty state is shown.
        User user = User.getCurrent();
        if (user != null) {
            favorites = user.getList("favoriteProducts");
        }

        if (favorites != null && !favorites.isEmpty()) {
            // The loader only starts here, after the list was found non-empty, and onCreateLoader
            // relies on that.
            getLoaderManager().initLoader(favoritesLoaderId, null, this);
        } else {
            // No query runs in this case; the grid is hidden and the empty view is shown.
            updateEmptyState(true);
        }
    }

    /**
     * Needs a non-empty favorites list, which onResume() ensures: with no ids the comma lookup returns -1
     * and deleteCharAt throws.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Reads the list again, so the current user must still be non-null here.
        List<String> favorites = User.getCurrent().getList("favoriteProducts");
        StringBuilder productIdsBuilder = new StringBuilder();
        for (String favorite : favorites) {
            // quotes inside an id are doubled so the id stays one SQL string literal
            productIdsBuilder.append('\'').append(String.valueOf(favorite).replace("'", "''")).append("',");
        }
        // Drops the trailing comma: ids a and b give "'a','b'," and then "'a','b'".
        productIdsBuilder.deleteCharAt(productIdsBuilder.lastIndexOf(","));

        return new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                String.format("SELECT * FROM products WHERE _id IN (%s) ORDER BY name",
                        productIdsBuilder.toString()), null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor or a cursor with zero rows both count as empty.
        updateEmptyState(cursor == null || cursor.getCount() == 0);

        recyclerView.requestLayout();
        // A new adapter is created on every load, and it keeps this cursor, which the share
        // listener reads later.
        recyclerView.setAdapter(new ProductsRecyclerAdapter(getActivity(), cursor,
                ProductViewHolder$Strategy.PREVIOUSLY_UNSAFE_SHOW, this));
        // Makes the staggered layout recompute which column each item goes in for the new data.
        layoutManager.invalidateSpanAssignments();
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }

    private void updateEmptyState(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null for a null cursor. Otherwise it moves the cursor to its first row and writes
     * one "• brand, name, volume" line per row after a fixed heading, so the cursor's position is
     * changed.
     */
    static String buildShareText(Cursor cursor) {

        if(cursor == null) {
            return null;
        }

        StringBuilder shareText = new StringBuilder(1024);
        shareText.append("Her er mine favorit produkter fra Allergyapps favoritliste:\n\n");

        if (cursor.moveToFirst()) {
            do {
                shareText.append("\u2022 ")
                        .append(cursor.getString(cursor.getColumnIndex("brand")))
                        .append(", ").append(cursor.getString(cursor.getColumnIndex("name")))
                        .append(", ").append(cursor.getString(cursor.getColumnIndex("volume")))
                        .append("\n");
            } while (cursor.moveToNext());
        }

        return shareText.toString();
    }

    @Override
    public void onClick(View v) {

        // The tapped view's tag must be the product id as a String, or the cast throws
        // ClassCastException.
        String productId = (String) v.getTag();
        ProductDetailsActivity.start(getActivity(), productId, true);
    }

}
