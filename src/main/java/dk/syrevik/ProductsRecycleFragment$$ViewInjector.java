/*
 * Binds a ProductsRecycleFragment's recyclerView to R.id.recyclerView and its emptyView to the
 * platform view with id android.R.id.empty; reset nulls both fields.
 */
package dk.syrevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ProductsRecycleFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProductsRecycleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) view;
        // emptyView is kept as a plain View, so any view type may carry this id.
        view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.emptyView = view;
    }

    public static void reset(ProductsRecycleFragment target) {
        target.recyclerView = null;
        target.emptyView = null;
    }
}
