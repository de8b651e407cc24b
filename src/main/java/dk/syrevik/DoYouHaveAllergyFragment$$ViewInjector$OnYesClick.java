package dk.syrevik;

import android.view.View;

final class DoYouHaveAllergyFragment$$ViewInjector$OnYesClick implements View.OnClickListener {
  final DoYouHaveAllergyFragment fragment;

  DoYouHaveAllergyFragment$$ViewInjector$OnYesClick(DoYouHaveAllergyFragment target) {
    fragment = target;
  }

  /**
   * The yes answer moves the quiz to step 1; the fragment's activity must be a QuizActivity or the cast
   * throws.
   */
  @Override
  public final void onClick(View view) {
    ((QuizActivity) fragment.getActivity()).showStep(1, true);
  }
}
