/*
 * Handles a click on the OK button of the groups screen for GroupsListFragment.
 */
package dk.syrevik;

import android.view.View;

final
class GroupsListFragment$$ViewInjector$OnOkClick implements View.OnClickListener {
      final GroupsListFragment fragment;
      
        GroupsListFragment$$ViewInjector$OnOkClick(GroupsListFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
    GroupsListFragment groupsListFragment = fragment;
    // With nothing ticked, step 3 is shown at once. Otherwise the allergens loader runs first, and
    // its onLoadFinished posts step 3 after handing the allergens over.
    if (groupsListFragment.checkedGroups.isEmpty())
    ((QuizActivity) groupsListFragment.getActivity()).showStep(3, true);
    else {
    groupsListFragment.getLoaderManager().initLoader(GroupsListFragment.allergensLoaderId, null, groupsListFragment);
    }
      }
}
