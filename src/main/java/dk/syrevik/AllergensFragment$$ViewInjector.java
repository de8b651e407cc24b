/*
 * Binds AllergensFragment's pager and tab indicator and wires its OK button to OnOkClicked through
 * ButterKnife's Finder. Each required lookup throws if the view is absent from the source.
 */
package dk.syrevik;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.viewpagerindicator.TabPageIndicator;

public class AllergensFragment$$ViewInjector {
  public static void inject(Finder finder, AllergensFragment target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.indicator = (TabPageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    View view;
    view = finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'");
    view.setOnClickListener(new AllergensFragment$$ViewInjector$OnOkClicked(target));
  }

  /**
   * Only the two fields are cleared; the OK button keeps its listener and its reference to the
   * fragment.
   */
  public static void reset(AllergensFragment target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
