/*
 * Click handler for the how-it-works OK button. It moves the hosting QuizActivity to step 2, so
 * the fragment must be attached to a QuizActivity.
 */
package dk.syrevik;

import android.view.View;

final
class HowItWorksFragment$$ViewInjector$OnOkClick implements View.OnClickListener {
      final HowItWorksFragment fragment;
      
        HowItWorksFragment$$ViewInjector$OnOkClick(HowItWorksFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
    ((QuizActivity) fragment.getActivity()).showStep(2, true);
      }
}
