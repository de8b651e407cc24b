/*
 * Binds HelpActivity's list view after the base toolbar bindings, and reset clears them in the
 * same order. findRequiredView fails if the layout lacks R.id.listView.
 */
package dk.syrevik;

import android.widget.ListView;

import butterknife.ButterKnife;

public
class HelpActivity$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, HelpActivity target, Object source) {
    BaseToolbarActivity$$ViewInjector.inject(finder, target, source);
    target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
      }
      
        public static void reset(HelpActivity helpActivity) {
    BaseToolbarActivity$$ViewInjector.reset(helpActivity);
    helpActivity.listView = null;
                }
}
