/*
 * Click listener that, for a DoYouHaveAllergyFragment whose activity is a QuizActivity, answers no
 * by moving the quiz to step 2.
 */
package dk.syrevik;

import android.view.View;

final class DoYouHaveAllergyFragment$$ViewInjector$OnNoClick implements View.OnClickListener {
  final DoYouHaveAllergyFragment fragment;

  DoYouHaveAllergyFragment$$ViewInjector$OnNoClick(DoYouHaveAllergyFragment target) {
    fragment = target;
  }

  @Override
  public final void onClick(View view) {
    ((QuizActivity) fragment.getActivity()).showStep(2, true);
  }
}
