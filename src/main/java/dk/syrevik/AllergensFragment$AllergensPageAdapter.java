/*
 * Pager adapter that gives one AllergensListFragment page per row of the group cursor. Column 0
 * serves both as the group passed to the page and as the tab title.
 */
package dk.syrevik;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class AllergensFragment$AllergensPageAdapter extends FragmentStatePagerAdapter {
  private Cursor cursor;

  /**
   * Handed to every page as its for_quiz argument.
   */
  private boolean forQuiz;

  public AllergensFragment$AllergensPageAdapter(FragmentManager fm, Cursor cursor, boolean forQuiz) {
    super(fm);
    this.cursor = cursor;
    this.forQuiz = forQuiz;
  }

  @Override public final Fragment getItem(int position) {
    // The cursor is shared, so each call repositions it before reading instead of relying on where
    // the last call left it.
    cursor.moveToPosition(position);
    return AllergensListFragment.newInstance(cursor.getString(0), forQuiz);
  }

  @Override public final int getCount() {
    // A null cursor yields no pages rather than an exception.
    return cursor == null ? 0 : cursor.getCount();
  }

  @Override public final CharSequence getPageTitle(int position) {
    cursor.moveToPosition(position);
    return cursor.getString(0);
  }
}
