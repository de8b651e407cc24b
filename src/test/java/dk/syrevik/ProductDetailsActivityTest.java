/*
 * Tests ProductDetailsActivity for a user allergic to a-linalool. open starts the screen through
 * ProductDetailsActivity.start from a plain caller activity, so the intent carries the same extras
 * as in the app. It then builds the details activity from that intent and waits for the name and
 * the grid adapter. Tests check the allergy status, ingredient colours, the safe alternatives, the
 * full image, the favourite toggle, the shop links, and the case where the shop service fails.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.parse.ParseUser;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductDetailsActivityTest extends AppTestCase {

    private Application app;

    @Before
    public void signInAndLoad() throws Exception {
        app = RuntimeEnvironment.getApplication();
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
    }

    /** Opens the details screen the way the app does, and waits for the product to show. */
    private ProductDetailsActivity open(String productId, boolean showShop) throws Exception {
        // A bare Activity serves as caller only so that its shadow records the intent that start
        // sends.
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailsActivity.start(caller, productId, showShop);
        final ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The name and the grid adapter are filled separately, so both are waited for.
        waitFor(() -> activity.nameView.getText().length() > 0 && activity.gridView.getAdapter() != null);
        return activity;
    }

    @Test
    public void allergicProductShowsItsStatusMarkedIngredientsAndSafeAlternatives() throws Exception {
        final ProductDetailsActivity activity = open("p-fresh-shampoo", false);
        // The header is expected to hold three ingredient views for this product once they are
        // added.
        waitFor(() -> activity.headerHolder.ingredientsContainer.getChildCount() == 3);

        assertEquals("Fresh Shampoo", activity.nameView.getText().toString());
        assertEquals("Fresh Co, 250 ml", activity.brandView.getText().toString());
        assertEquals(app.getString(R.string.state_allergic), activity.allergicStateView.getText().toString());
        // The expected colour is taken from resources, so the check compares it with the actual
        // text colours.
        final int allergicColor = app.getResources().getColor(R.color.allergic);
        final TextView aqua = (TextView) activity.headerHolder.ingredientsContainer.getChildAt(0);
        final TextView linalool = (TextView) activity.headerHolder.ingredientsContainer.getChildAt(1);
        assertEquals("Linalool", linalool.getText().toString());
        assertEquals(allergicColor, linalool.getCurrentTextColor());
        // Aqua, at index 0, is not an allergen of the user, so its colour must differ from the
        // allergic one.
        assertTrue(aqua.getCurrentTextColor() != allergicColor);
        assertEquals(View.GONE, activity.headerHolder.removedIngredients.getVisibility());

        // The safe alternatives of the category: Mild (previously allergic) and Baby Shampoo.
        waitFor(() -> activity.headerHolder.alternativesHeader.getVisibility() == View.VISIBLE);
        // Grid position 1 is expected to hold an alternative; its product id is read from the view
        // tag object_id_tag_key.
        final View alternative = activity.gridView.getAdapter().getView(1, null, activity.gridView);
        final String alternativeId = (String) alternative.getTag(R.id.object_id_tag_key);
        // Either of the two ids is accepted, because the test does not fix the order of the
        // alternatives.
        assertTrue(Arrays.asList("p-mild-shampoo", "p-baby-shampoo").contains(alternativeId));
        alternative.performClick();
        final Intent next = shadowOf(activity).getNextStartedActivity();
        // The click must open details for the same product, passed as the product_id extra.
        assertEquals(alternativeId, next.getStringExtra("product_id"));
        // Once the product image has loaded, tapping it opens the full image.
        waitFor(() -> activity.largeImageUrl != null);
        activity.productImage.performClick();
        final Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductImageActivity.class.getName(), image.getComponent().getClassName());
        // The full-width image column; on Robolectric's 320 px wide screen that is img_256.
        assertEquals("http://images.example/p-fresh-shampoo-256.png", image.getStringExtra("._image"));
        final ProductImageActivity full = Robolectric.buildActivity(ProductImageActivity.class, image).setup().get();
        waitFor(() -> full.imageView.getDrawable() != null);
        // An allergic product offers no favourite action.
        assertNull(activity.toolbar.getMenu().findItem(R.id.action_favorite));
    }

    @Test
    public void aProductWithoutBrandOrBarcodeShowsWithItsAlternatives() throws Exception {
        // The added product has no brand and no ean, and its only ingredient, i-linalool, should
        // make it allergic for this user.
        backEnd.addProduct(JsonParser.parseString("{\"objectId\":\"p-plain-shampoo\",\"name\":\"Plain Shampoo\","
                + "\"categoryId\":\"c-shampoo-normal\",\"ingredientIds\":[\"i-linalool\"]}").getAsJsonObject());
        // No update on record: the next run loads the whole catalogue again.
        App.getAppPreferences().edit().remove("UpdateService.LAST_ALLERGENS_UPDATE").commit();
        loadCatalogue();
        final ProductDetailsActivity activity = open("p-plain-shampoo", false);
        // categoryName is set only after the product's category is read, and the status is checked
        // after that.
        waitFor(() -> activity.categoryName != null);
        assertEquals(app.getString(R.string.state_allergic), activity.allergicStateView.getText().toString());
        waitFor(() -> activity.headerHolder.alternativesHeader.getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouriteToggleIsSavedOnTheUser() throws Exception {
        final ProductDetailsActivity activity = open("p-mild-shampoo", false);
        // The favourite item appears only after the product loads, and only for a product that is
        // not allergic, so the test waits for it.
        waitFor(() -> activity.toolbar.getMenu().findItem(R.id.action_favorite) != null);
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // Saved on the stand-in: a fresh log in reads the list from the server.
        waitFor(() -> {
            try {
                ParseUser.logOut();
                final List<String> favorites = ParseUser.logIn("anna@example.dk", "secret").getList("favoriteProducts");
                return favorites != null && favorites.contains("p-mild-shampoo");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void shopLinkOpensShopActivityWithItsUrl() throws Exception {
        // showShop set to true makes the screen fetch shop links. Two links are expected for this
        // product.
        final ProductDetailsActivity activity = open("p-mild-shampoo", true);
        waitFor(() -> activity.shopLinks != null);
        assertEquals(2, activity.shopLinks.size());
        assertEquals(View.VISIBLE, activity.shopButton.getVisibility());
        activity.shopButton.performClick();
        assertEquals(View.VISIBLE, activity.shopLayout.getVisibility());
        // The box opens inside the screen on the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final View box = activity.dialogBox;
        // The box must lie fully inside shopLayout horizontally, and below its top edge
        // vertically.
        assertTrue(box.getX() >= 0 && box.getX() + box.getWidth() <= activity.shopLayout.getWidth());
        assertTrue(box.getY() > 0 && box.getY() + box.getHeight() <= activity.shopLayout.getHeight());
        // Clicking position 0 starts ShopActivity, whose WebView must load that shop's URL.
        activity.shopsList.performItemClick(null, 0, 0);

        final Intent shop = shadowOf(activity).getNextStartedActivity();
        final ShopActivity shopActivity = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
        final WebView webView = (WebView) shopActivity.findViewById(R.id.webview);
        assertEquals("http://shop.example/mild-shampoo", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failingShopServiceLeavesTheButtonHidden() throws Exception {
        // Nothing listens where the shop service's host now points.
        backEnd.stop();
        final ProductDetailsActivity activity = open("p-mild-shampoo", true);
        // Waiting until no loader runs ensures that a null shopLinks is the final result, not a
        // fetch still in progress.
        waitFor(() -> !activity.getSupportLoaderManager().hasRunningLoaders());
        assertNull(activity.shopLinks);
        assertEquals(View.GONE, activity.shopButton.getVisibility());
        // The product still shows its status when the shop call fails; p-mild-shampoo is
        // previously allergic for this user.
        assertEquals(app.getString(R.string.state_previously_allergic), activity.allergicStateView.getText().toString());
    }
}
