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

/**
 * Shows up to 20 products flagged safe or previously allergic from the local database, most
 * recently updated status first.
 */
public class NewsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Flags are stored as AllergicType ordinals, so reordering that enum changes which rows this
     * query matches.
     */
    private static final String PRODUCTS_QUERY = "SELECT * FROM products" +
            " WHERE allergic_flag=" + AllergicType.SAFE.ordinal() +
            " OR allergic_flag=" + AllergicType.PREVIOUSLY_ALLERGIC.ordinal() +
            " ORDER BY status_updated_at" +
            " DESC LIMIT 20";

    RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;

    @Override
    public final void a(Loader<Cursor> loader, Cursor cursor) {
        recyclerView.requestLayout();
        recyclerView.a(new ProductsRecyclerAdapter(u, cursor, ProductViewHolder$Strategy.PREVIOUSLY_UNSAFE_SHOW, this));
        layoutManager.s();
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View view = u.getLayoutInflater().inflate(R.layout.news_fragment, container, false);
        ButterKnife.a(this, view);

        return view;
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        recyclerView.setHasFixedSize(false);
        layoutManager = new StaggeredGridLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final void j() {
        super.j();
        e().a(NEWS_LOADER_ID, null, this);
    }

    @Override
    public final Loader<Cursor> a(int id, Bundle args) {
        // The query has no placeholders, so no selection arguments are passed.
        return new SQLiteCursorLoader(u, App.getDatabaseManager().getReadableDatabase(),
                PRODUCTS_QUERY, null);
    }

    @Override
    public final void c_() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // Each item view carries its product uuid as its tag, and the click opens that product's
        // details.
        String uuid = (String) v.getTag();
        ProductDetailsActivity.start(u, uuid, true);
    }

    /**
     * String.hashCode is defined by the language, so this id is identical on every run.
     */
    private static final int NEWS_LOADER_ID = "news_loader".hashCode();
}
