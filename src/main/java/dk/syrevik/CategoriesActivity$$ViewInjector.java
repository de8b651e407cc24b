/*
 * Binds the pager and tab indicator of CategoriesActivity after first running FilterableActivity's
 * injector, so inherited fields are bound too. Each lookup fails if its view is missing, and reset
 * clears the same fields in the same order.
 */
package dk.syrevik;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.viewpagerindicator.TabPageIndicator;

public class CategoriesActivity$$ViewInjector {
  public static void inject(Finder finder, final dk.syrevik.CategoriesActivity target, Object source) {
    dk.syrevik.FilterableActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131558514, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, 2131558513, "field 'mIndicator'");
    target.indicator = (TabPageIndicator) view;
  }

  public static void reset(dk.syrevik.CategoriesActivity target) {
    dk.syrevik.FilterableActivity$$ViewInjector.reset(target);
    target.viewPager = null;
    target.indicator = null;
  }
}
