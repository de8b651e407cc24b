/*
 * Binds the toolbar views first, then the optional filter label, and attaches its listener only
 * when the layout has one.
 */
package dk.syrevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class FilterableActivity$$ViewInjector
{

    public static void inject(Finder finder, FilterableActivity target, Object obj)
    {
        BaseToolbarActivity$$ViewInjector.inject(finder, target, obj);
        // An optional lookup returns null when the view is absent, so layouts without a filter
        // label still inject.
        View view = finder.findOptionalView(obj, 2131558562);
        target.filterLabel = (TextView)view;
        if (view != null)
        {
            view.setOnClickListener(new FilterableActivity$$ViewInjector$OpenFilters(target));
        }
    }

    public static void reset(FilterableActivity target)
    {
        // Clears the toolbar fields too, in the same order as inject.
        BaseToolbarActivity$$ViewInjector.reset(target);
        target.filterLabel = null;
    }

}
