/*
 * Binds FavoritesFragment's grid and empty view, and wires the share button to the mail listener.
 */
package dk.syrevik;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

public class FavoritesFragment$$ViewInjector
{

    public static void inject(Finder finder, FavoritesFragment target, Object obj)
    {
        target.recyclerView = (RecyclerView)finder.findRequiredView(obj, 2131558532, "field 'mRecyclerView'");
        // The empty view uses the framework id android.R.id.empty, so the layout must declare that
        // id.
        target.emptyView = finder.findRequiredView(obj, android.R.id.empty, "field 'mEmptyView'");
        finder.findRequiredView(obj, 2131558546, "method 'share'").setOnClickListener(new FavoritesFragment$$ViewInjector$Share(target));
    }

    public static void reset(FavoritesFragment target)
    {
        target.recyclerView = null;
        target.emptyView = null;
    }

}
