/*
 * Wires the OK button in a GroupsListFragment view to an OnOkClick listener. findRequiredView
 * fails when that view is absent, and reset has no bound fields to clear.
 */
package dk.syrevik;

import butterknife.ButterKnife;

public
class GroupsListFragment$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, GroupsListFragment target, Object source) {
    finder.findRequiredView(source, 2131558541, "method 'onOkClick'").setOnClickListener(new GroupsListFragment$$ViewInjector$OnOkClick(target));
      }
      
        public static void reset(GroupsListFragment groupsListFragment) {
                }
}
