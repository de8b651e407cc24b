/*
 * Tests the help list, the disclaimer and the allergen details screens by building each with
 * Robolectric and reading its views. The help list must hold four items, and the first is titled
 * "Choose your allergens". The disclaimer text is found by its position next to the toolbar. The
 * details helper opens one allergen and waits for its content, so the catalogue has to be loaded
 * before it is called.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpAndDetailsTest extends AppTestCase {

    @Test
    public void helpListsTheItemsOfItsFileAndDisclaimerShowsItsText() {
        final HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(4, help.listView.getAdapter().getCount());
        final View first = help.listView.getAdapter().getView(0, null, help.listView);
        assertEquals("Choose your allergens", ((TextView) first.findViewById(R.id.title)).getText().toString());

        final DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // The text view is taken as child 1 of the toolbar's parent, so a layout change that moves
        // it breaks this check.
        assertEquals(disclaimer.getString(R.string.disclaimer_text),
                ((TextView) ((android.view.ViewGroup) disclaimer.toolbar.getParent()).getChildAt(1)).getText().toString());
    }

    private static AllergenDetailsActivity details(String allergenId) throws Exception {
        final AllergenDetailsActivity activity = Robolectric.buildActivity(AllergenDetailsActivity.class,
                AllergenDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), allergenId)).setup().get();
        // Callers read contentText right away, so this wait means they never see it while it is
        // still empty.
        waitFor(() -> activity.contentText.getText().length() > 0);
        return activity;
    }

    @Test
    public void allergenDetailsShowTheLinkOnlyForAnHttpUrl() throws Exception {
        loadCatalogue();
        final AllergenDetailsActivity linalool = details("a-linalool");
        assertEquals("Linalool", linalool.getTitle().toString());
        assertEquals("A fragrance substance found in many perfumed products.", linalool.contentText.getText().toString());
        assertEquals(View.VISIBLE, linalool.findViewById(R.id.module_article_link).getVisibility());
        // Only the link's visibility is checked for a-limonene: its entry is expected to have no
        // http URL, so the link is gone.
        assertEquals(View.GONE, details("a-limonene").findViewById(R.id.module_article_link).getVisibility());
    }
}
