/*
 * Checks the favourites and news lists for a signed-up user with a loaded catalogue. The
 * favourites are saved on the user before the update job runs. The test then checks the row count,
 * the shared e-mail, and that a tapped row opens its product. A user without favourites gets the
 * empty view, and news lists four products with the newest first.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import dk.syrevik.model.User;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesNewsTest extends AppTestCase {

    @Test
    public void favouritesAreListedOpenedAndSharedByEmail() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        // The two product ids go into the user's favoriteProducts list and are saved to the server
        // before loading.
        User.getCurrent().put("favoriteProducts", Arrays.asList("p-baby-shampoo", "p-mild-shampoo"));
        User.getCurrent().save();
        loadCatalogue();
        // An e-mail app that takes SENDTO mailto:
        final ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        // The registered intent matches the share's SENDTO action and mailto: data, so the package
        // manager resolves it to this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        final FavoritesFragment favorites = new FavoritesFragment();
        final FragmentActivity activity = host(favorites);
        waitFor(() -> favorites.recyclerView.getAdapter() != null);
        // Both saved favourites are listed, and the empty view is hidden.
        assertEquals(2, favorites.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, favorites.emptyView.getVisibility());

        activity.findViewById(R.id.share_button).performClick();
        final Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.share_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is a header line and a blank line, then one bullet line per favourite giving
        // brand, name and volume, each ending in a newline.
        assertEquals("Her er mine favorit produkter fra Allergyapps favoritliste:\n\n"
                + "\u2022 Nordic Care, Baby Shampoo, 250 ml\n\u2022 Nordic Care, Mild Shampoo, 250 ml\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 is the baby shampoo, which is first in the saved list.
        favorites.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("p-baby-shampoo", shadowOf(activity).getNextStartedActivity().getStringExtra("product_id"));
    }

    @Test
    public void noFavouritesShowTheEmptyView() throws Exception {
        // With no allergen arguments the user gets an empty allergens list, and no favourites are
        // set.
        signUp("bo@example.dk");
        loadCatalogue();
        final FavoritesFragment favorites = new FavoritesFragment();
        host(favorites);
        // These checks run right after hosting, without waiting: with no favourites the list is
        // hidden and never given an adapter.
        assertEquals(View.VISIBLE, favorites.emptyView.getVisibility());
        assertEquals(View.GONE, favorites.recyclerView.getVisibility());
        assertNull(favorites.recyclerView.getAdapter());
    }

    @Test
    public void newsListsTheNewestSafeProductsFirst() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
        final NewsFragment news = new NewsFragment();
        final FragmentActivity activity = host(news);
        waitFor(() -> news.recyclerView.getAdapter() != null);
        // Fresh Shampoo is allergic and Night Cream has no information: both stay out.
        assertEquals(4, news.recyclerView.getAdapter().getItemCount());
        // Row 0 must be Mild Shampoo, and tapping it opens that product through the product_id
        // extra.
        final ProductViewHolder first = (ProductViewHolder) news.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Mild Shampoo", first.title.getText().toString());
        first.itemView.performClick();
        assertEquals("p-mild-shampoo", shadowOf(activity).getNextStartedActivity().getStringExtra("product_id"));
    }
}
