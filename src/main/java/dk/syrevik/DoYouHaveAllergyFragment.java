/*
 * A signup step that asks whether the user has an allergy. It shows two paragraphs whose opening
 * words are set in a bold font, and it reports a screen view each time it starts. The yes and no
 * buttons are wired by the injector.
 */
package dk.syrevik;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DoYouHaveAllergyFragment extends Fragment {

  TextView paragraph1Text;
  TextView paragraph2Text;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = getActivity().getLayoutInflater()
        .inflate(R.layout.fragment_do_you_have_allergy, container, false);

    // Must run before the spans below, since it assigns paragraph1Text and paragraph2Text.
    ButterKnife.inject(this, contentView);

    Typeface fontBold =
        TypefaceUtils.load(getActivity().getAssets(), "fonts/Gudea-Bold.ttf");

    // the leading words of each paragraph are set in bold
    SpannableString text = new SpannableString(getString(R.string.do_you_have_allergy_text1));
    // The span covers characters 0 to 17 (end 18 is exclusive); a string shorter than 18
    // characters makes setSpan throw IndexOutOfBoundsException.
    text.setSpan(new CalligraphyTypefaceSpan(fontBold), 0, 18, 0);
    paragraph1Text.setText(text);

    text = new SpannableString(getString(R.string.do_you_have_allergy_text2));
    // Here the bold run is characters 0 to 18, so this string must hold at least 19 characters.
    text.setSpan(new CalligraphyTypefaceSpan(fontBold), 0, 19, 0);
    paragraph2Text.setText(text);

    return contentView;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Called from onStart, so the screen is tracked again each time the fragment becomes visible.
    App.trackScreen("signup-do-you-have-allergy");
  }
}
