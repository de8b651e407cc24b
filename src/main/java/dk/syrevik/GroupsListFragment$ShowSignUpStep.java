/*
 * Runnable that shows quiz step 3 on the fragment's activity. GroupsListFragment posts it to its
 * main-thread handler once the chosen allergens are handed over.
 */
package dk.syrevik;

class GroupsListFragment$ShowSignUpStep implements Runnable {
      final GroupsListFragment fragment;
      
        GroupsListFragment$ShowSignUpStep(GroupsListFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public void run() {
    ((QuizActivity) fragment.getActivity()).showStep(3, true);
      }
}
