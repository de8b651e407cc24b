/*
 * Binds NewsFragment's recycler view into its field and clears that field again on reset.
 */
package dk.syrevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dk.syrevik.NewsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.products_recylcer_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(dk.syrevik.NewsFragment target) {
    target.recyclerView = null;
  }
}
