/*
 * Click listener for the allergens screen's OK button. It asks the fragment's activity, which must
 * be a QuizActivity, to show step 3.
 */
package dk.syrevik;

import android.view.View;

final class AllergensFragment$$ViewInjector$OnOkClicked implements View.OnClickListener {
  final AllergensFragment fragment;

  AllergensFragment$$ViewInjector$OnOkClicked(AllergensFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View view) {
    // If the fragment sits in any other activity, this cast throws ClassCastException.
    QuizActivity activity = (QuizActivity) fragment.getActivity();
    activity.showStep(3, true);
  }
}
