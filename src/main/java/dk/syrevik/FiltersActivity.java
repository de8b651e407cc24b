/*
 * Hosts the filter pages in a ViewPager with a tab indicator and shows the action bar. Its home
 * button acts as back.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.viewpagerindicator.TabPageIndicator;

public class FiltersActivity extends BaseToolbarActivity {

  ViewPager mViewPager;
  TabPageIndicator mIndicator;
  private boolean restoredState = false;

  @Override
  protected final int getLayoutResource() {
    return R.layout.activity_filters;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Needs mViewPager and mIndicator to be set by the time super.onCreate returns; otherwise this
    // throws NullPointerException.
    mViewPager.setAdapter(new FiltersActivity$FilterPageAdapter(this, getSupportFragmentManager()));
    // The adapter is set before the indicator is linked to the pager, so the indicator can read
    // the page titles.
    mIndicator.setViewPager(mViewPager);
    getSupportActionBar().show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Home acts like back and returns to the previous screen.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
