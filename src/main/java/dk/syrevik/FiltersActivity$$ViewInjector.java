/*
 * Binds FiltersActivity's toolbar views, its ViewPager and its tab indicator, and wires the clear
 * button to reset all filters.
 */
package dk.syrevik;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife.Finder;

import com.viewpagerindicator.TabPageIndicator;

public class FiltersActivity$$ViewInjector
{

    public static void inject(Finder finder, FiltersActivity target, Object obj)
    {
        // The toolbar views are bound first so the base class's fields are set too.
        BaseToolbarActivity$$ViewInjector.inject(finder, target, obj);
        target.mViewPager = (ViewPager)finder.findRequiredView(obj, 2131558514, "field 'mViewPager'");
        target.mIndicator = (TabPageIndicator)finder.findRequiredView(obj, 2131558513, "field 'mIndicator'");
        // The clear button is required; a layout without it makes inject throw.
        finder.findRequiredView(obj, 2131558515, "method 'onClearFilters'")
                .setOnClickListener(new FiltersActivity$$ViewInjector$OnClearFilters(target));
    }

    /**
     * Clears the toolbar fields as well as the pager and the indicator.
     */
    public static void reset(FiltersActivity target)
    {
        BaseToolbarActivity$$ViewInjector.reset(target);
        target.mViewPager = null;
        target.mIndicator = null;
    }

}
