/*
 * Binds DoYouHaveAllergyFragment's two paragraph TextViews and wires its yes and no buttons to
 * listeners that move the quiz on.
 */
package dk.syrevik;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class DoYouHaveAllergyFragment$$ViewInjector
{

    /**
     * Every lookup is a required one, so ButterKnife throws if the given root lacks any of the
     * four views.
     */
    public static void inject(Finder finder, DoYouHaveAllergyFragment target, Object obj)
    {
        target.paragraph1Text = (TextView)finder.findRequiredView(obj, 2131558542, "field 'mParagraph1Text'");
        target.paragraph2Text = (TextView)finder.findRequiredView(obj, 2131558543, "field 'mParagraph2Text'");
        finder.findRequiredView(obj, 2131558544, "method 'onYesClick'")
                .setOnClickListener(new DoYouHaveAllergyFragment$$ViewInjector$OnYesClick(target));
        finder.findRequiredView(obj, 2131558545, "method 'onNoClick'")
                .setOnClickListener(new DoYouHaveAllergyFragment$$ViewInjector$OnNoClick(target));
    }

    /**
     * Only the two view fields are cleared; the click listeners stay on their views.
     */
    public static void reset(DoYouHaveAllergyFragment target)
    {
        target.paragraph1Text = null;
        target.paragraph2Text = null;
    }

}
