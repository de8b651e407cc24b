/*
 * Drives the browse screens with a signed-up user and a loaded catalogue. The path runs from the
 * categories list, through a category's types, to the product grids of a subcategory, and then to
 * the filters screen that narrows those grids. Going to another screen is imitated by reading the
 * started intent and building that activity; coming back is imitated by restarting the paused
 * controller. Grid contents are read from the adapter's cursor and compared as sets where order is
 * not under test. Filter choices carry over between steps of one test because they live in App's
 * filter manager.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BrowseTest extends AppTestCase {

    /** The grid fragment of the given subcategory in the subcategories screen. */
    private static ProductsRecycleFragment grid(FragmentActivity activity, String subcategoryId) {
        // Scans every fragment of the activity and returns null while the wanted subcategory's
        // grid has not been added; callers wait for a non-null result.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The instanceof test comes first, so arguments are read only from grid fragments.
            if (fragment instanceof ProductsRecycleFragment
                    && subcategoryId.equals(fragment.getArguments().getString("._subcategory_id"))) {
                return (ProductsRecycleFragment) fragment;
            }
        }
        return null;
    }

    private static List<String> productIds(ProductsRecycleFragment grid) {
        final List<String> ids = new ArrayList<>();
        final ProductsRecyclerAdapter adapter = (ProductsRecyclerAdapter) grid.recyclerView.getAdapter();
        // Before the loader has set an adapter this gives an empty list, so waitFor conditions can
        // poll it before the grid has loaded.
        if (adapter == null) return ids;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each id comes from moving the adapter's own cursor to row i and reading its _id
            // column, so ids come out in adapter order.
            adapter.cursor.moveToPosition(i);
            ids.add(adapter.cursor.getString(adapter.cursor.getColumnIndex("_id")));
        }
        return ids;
    }

    /**
     * Clicks the first row of a cursor-backed list whose given column equals label. It returns the
     * intent the click started, so the test can build the next screen from it.
     */
    private static Intent clickRow(FragmentActivity activity, ListView list, String label, String column) throws Exception {
        // Rows arrive from a loader, so this waits for a non-empty adapter first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (label.equals(row.getString(row.getColumnIndex(column)))) {
                // The view is null, and the row index is passed as both the position and the id.
                list.performItemClick(null, i, i);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // If no row matches, the test fails and the message names the label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void categoriesLeadToTheSafeProductsOfASubtype() throws Exception {
        // Signing up before loading makes this user, with allergen a-linalool, the current user
        // while the update job runs.
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
        final ProductsFragment categories = new ProductsFragment();
        final FragmentActivity main = host(categories);

        // Hår is matched on the name column; the intent this click starts opens the categories
        // screen.
        final Intent category = clickRow(main, categories.getListView(), "Hår", "name");
        final ActivityController<CategoriesActivity> categoriesController = Robolectric.buildActivity(CategoriesActivity.class, category).setup();
        final CategoriesActivity categoriesActivity = categoriesController.get();
        // The pager is filled after the screen is set up, so the test waits until it has both
        // pages.
        waitFor(() -> categoriesActivity.viewPager.getAdapter().getCount() == 2);
        // The screen opens on page 1 rather than page 0; the restore check at the end relies on
        // this.
        assertEquals(1, categoriesActivity.viewPager.getCurrentItem());
        CategoryFragment hair = null;
        // The hair category's fragment is picked out by its ._category_name argument.
        for (Fragment fragment : categoriesActivity.getSupportFragmentManager().getFragments()) {
            if ("Hår".equals(fragment.getArguments().getString("._category_name"))) hair = (CategoryFragment) fragment;
        }
        final CategoryFragment types = hair;

        // Types are matched on the type column; Shampoo leads to its subcategories screen.
        final Intent subtypes = clickRow(categoriesActivity, types.getListView(), "Shampoo", "type");
        final SubcategoriesActivity subcategories = Robolectric.buildActivity(SubcategoriesActivity.class, subtypes).setup().get();
        // The grid fragment and its adapter appear at different times, so the test waits for both.
        waitFor(() -> grid(subcategories, "c-shampoo-normal") != null
                && grid(subcategories, "c-shampoo-normal").recyclerView.getAdapter() != null);
        final ProductsRecycleFragment grid = grid(subcategories, "c-shampoo-normal");
        // Page 0 is the normal-hair subcategory, titled Normalt hår.
        assertEquals("Normalt hår", subcategories.viewPager.getAdapter().getPageTitle(0));
        // "Normalt hår" and "Tørt hår": each tab is as wide as its own title.
        shadowOf(Looper.getMainLooper()).idle();
        // The indicator's first child holds one TextView per tab.
        final ViewGroup tabs = (ViewGroup) subcategories.indicator.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final TextView tab = (TextView) tabs.getChildAt(i);
            // A tab passes when its width covers the measured text plus its left and right
            // padding.
            assertTrue(tab.getText() + " is cut", tab.getWidth()
                    >= tab.getPaint().measureText(tab.getText().toString()) + tab.getPaddingLeft() + tab.getPaddingRight());
        }
        // Fresh Shampoo holds linalool: it stays out of the grid.
        assertEquals(new TreeSet<>(List.of("p-baby-shampoo", "p-mild-shampoo")), new TreeSet<>(productIds(grid)));

        // Position 1 of the grid holds Mild Shampoo.
        final ProductViewHolder holder = (ProductViewHolder) grid.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Mild Shampoo", holder.title.getText().toString());
        assertEquals(View.VISIBLE, holder.allergen.getVisibility());
        // Tapping the row starts the product screen, with the product's id in the product_id
        // extra.
        holder.itemView.performClick();
        assertEquals("p-mild-shampoo", shadowOf(subcategories).getNextStartedActivity().getStringExtra("product_id"));

        // The tab swiped to stays when the categories screen is built again from its saved state.
        categoriesActivity.viewPager.setCurrentItem(0);
        // Page 0 is chosen before saving. A restore that ignored the saved state would reopen on
        // page 1, as the first check showed.
        final Bundle saved = new Bundle();
        categoriesController.saveInstanceState(saved);
        // The screen is rebuilt from the same intent, this time with the saved bundle.
        final CategoriesActivity restored = Robolectric.buildActivity(CategoriesActivity.class, category).setup(saved).get();
        waitFor(() -> restored.viewPager.getAdapter().getCount() == 2);
        assertEquals(0, restored.viewPager.getCurrentItem());
    }

    @Test
    public void brandAndSkinTypeFiltersNarrowTheGridAndClearRestoresIt() throws Exception {
        // With allergen a-mi all three normal shampoos, Fresh Shampoo included, stay in the grid.
        signUp("bo@example.dk", "a-mi");
        loadCatalogue();
        final ActivityController<SubcategoriesActivity> controller = Robolectric.buildActivity(SubcategoriesActivity.class,
                SubcategoriesActivity.newIntent(RuntimeEnvironment.getApplication(), "Hår", "Shampoo")).setup();
        final SubcategoriesActivity subcategories = controller.get();
        waitFor(() -> grid(subcategories, "c-shampoo-normal") != null
                && grid(subcategories, "c-shampoo-normal").recyclerView.getAdapter() != null);
        assertEquals(3, productIds(grid(subcategories, "c-shampoo-normal")).size());
        // With no filter chosen, the label shows the plain filters title.
        assertEquals(subcategories.getString(R.string.title_filters), subcategories.filterLabel.getText().toString());

        // Brand: untick "all", tick Fresh Co.
        final ListView brands = filterList(openFilters(controller), 2);
        // Unticking All first leaves no brand chosen, so the next tick makes fresh co the only
        // one.
        tick(brands, "All");
        // Values from the data are shown as FilterTranslationHelper gives them.
        tick(brands, "fresh co");
        backTo(controller);
        // After the return, the grid holds just the fresh co product.
        waitFor(() -> productIds(grid(subcategories, "c-shampoo-normal")).equals(List.of("p-fresh-shampoo")));
        // A chosen filter switches the label to the active text.
        assertEquals(subcategories.getString(R.string.filter_label_active), subcategories.filterLabel.getText().toString());

        // Clearing brings back all three products, so the skin-type check starts from the full
        // grid.
        clearFilters(controller);
        waitFor(() -> productIds(grid(subcategories, "c-shampoo-normal")).size() == 3);

        // Skin type: only products made for sensitive skin.
        final FiltersActivity skinFilters = openFilters(controller);
        // The skin-type tab is pager page 0. Its fragment is found by the tag FragmentPagerAdapter
        // gives it: android:switcher, the pager id and the position.
        final Fragment skin = skinFilters.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        final ViewGroup boxes = (ViewGroup) skin.getView();
        // Each child of that view is cast to CheckBox, and only the one labelled Sensitive is
        // clicked.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            final CheckBox box = (CheckBox) boxes.getChildAt(i);
            if ("Sensitive".equals(box.getText().toString())) box.performClick();
        }
        backTo(controller);
        // Of the three shampoos, only the baby shampoo is kept for sensitive skin.
        waitFor(() -> productIds(grid(subcategories, "c-shampoo-normal")).equals(List.of("p-baby-shampoo")));

        clearFilters(controller);
        waitFor(() -> productIds(grid(subcategories, "c-shampoo-normal")).size() == 3);
        // After clearing, the label goes back to the plain title.
        assertEquals(subcategories.getString(R.string.title_filters), subcategories.filterLabel.getText().toString());
    }

    @Test
    public void severalValuesOfOneFilterKeepJustTheirProducts() throws Exception {
        signUp("bo@example.dk", "a-mi");
        // Two products are added to the dry subcategory before the catalogue loads, each with its
        // own brand and target group, so the dry grid holds three.
        backEnd.addProduct(JsonParser.parseString("{\"objectId\":\"p-pure-shampoo\",\"brand\":\"Pure Skin\","
                + "\"targetGroup\":\"Familie\",\"categoryId\":\"c-shampoo-dry\",\"ingredientIds\":[\"i-aqua\"]}").getAsJsonObject());
        backEnd.addProduct(JsonParser.parseString("{\"objectId\":\"p-sun-shampoo\",\"brand\":\"Sol Hud\","
                + "\"targetGroup\":\"Børn\",\"categoryId\":\"c-shampoo-dry\",\"ingredientIds\":[\"i-aqua\"]}").getAsJsonObject());
        loadCatalogue();
        final ActivityController<SubcategoriesActivity> controller = Robolectric.buildActivity(SubcategoriesActivity.class,
                SubcategoriesActivity.newIntent(RuntimeEnvironment.getApplication(), "Hår", "Shampoo")).setup();
        final SubcategoriesActivity subcategories = controller.get();
        // This gives an empty set until the dry grid exists; the HashSet ignores the grid's order.
        final Supplier<Set<String>> dry = () -> grid(subcategories, "c-shampoo-dry") == null ? Set.of()
                : new HashSet<>(productIds(grid(subcategories, "c-shampoo-dry")));
        // The three are p-dry-shampoo and the two added products.
        waitFor(() -> dry.get().size() == 3);

        // Brand: two of four brands, then one of them is unticked again.
        final ListView brands = filterList(openFilters(controller), 2);
        // All is unticked first, so only the two brands ticked next are chosen.
        tick(brands, "All");
        tick(brands, "pure skin");
        tick(brands, "sol hud");
        backTo(controller);
        waitFor(() -> dry.get().equals(Set.of("p-pure-shampoo", "p-sun-shampoo")));
        // The reopened filters screen keeps the earlier choices, and ticking pure skin a second
        // time unticks it.
        tick(filterList(openFilters(controller), 2), "pure skin");
        backTo(controller);
        waitFor(() -> dry.get().equals(Set.of("p-sun-shampoo")));
        // Brands are cleared so that the target-group steps see all three products.
        clearFilters(controller);

        // Target group: Adults, then Children as well; Familie stays out.
        final ListView groups = filterList(openFilters(controller), 1);
        // Target groups follow the same pattern: untick All, then tick the wanted values.
        tick(groups, "All");
        tick(groups, "Adults");
        backTo(controller);
        // Adults keeps only p-dry-shampoo; the Familie and Børn products are left out.
        waitFor(() -> dry.get().equals(Set.of("p-dry-shampoo")));
        // Ticking Children adds p-sun-shampoo, whose target group is Børn.
        tick(filterList(openFilters(controller), 1), "Children");
        backTo(controller);
        waitFor(() -> dry.get().equals(Set.of("p-dry-shampoo", "p-sun-shampoo")));
        // Two chosen values still count as an active filter.
        assertEquals(subcategories.getString(R.string.filter_label_active), subcategories.filterLabel.getText().toString());
    }

    /** The value list of a filters tab (1 target group, 2 brand), once it is loaded. */
    private static ListView filterList(FiltersActivity filters, int tab) throws Exception {
        // Selecting the tab makes the pager add its fragment under the tag that
        // FragmentPagerAdapter builds from the pager id and position.
        filters.mViewPager.setCurrentItem(tab);
        final String tag = "android:switcher:" + R.id.pager + ":" + tab;
        // The test waits first for the fragment, then for its list's adapter, because each arrives
        // on its own.
        waitFor(() -> filters.getSupportFragmentManager().findFragmentByTag(tag) != null);
        final ListView list = ((FilterListFragment) filters.getSupportFragmentManager().findFragmentByTag(tag)).getListView();
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static FiltersActivity openFilters(ActivityController<SubcategoriesActivity> controller) {
        // Clicking the filter label starts the filters screen, and its intent is read from the
        // shadow.
        controller.get().filterLabel.performClick();
        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Pausing and stopping imitate the subcategories screen going to the back while the
        // filters screen is open.
        controller.pause().stop();
        return Robolectric.buildActivity(FiltersActivity.class, intent).setup().get();
    }

    private static void backTo(ActivityController<SubcategoriesActivity> controller) {
        // Restart, start and resume bring the subcategories screen back; the grid checks after
        // each call wait for it to show the changed choices.
        controller.restart().start().resume();
    }

    private static void clearFilters(ActivityController<SubcategoriesActivity> controller) {
        final FiltersActivity filters = openFilters(controller);
        // The clear button is pressed on the filters screen itself before returning.
        filters.findViewById(R.id.clear_filters).performClick();
        backTo(controller);
    }

    private static void tick(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calling getView with no recycled view builds a fresh row for position i, whose
            // checkbox label is compared.
            final CheckBox box = (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox);
            if (label.equals(box.getText().toString())) {
                // The click toggles the value: a label ticked twice ends unticked, as the brand
                // steps show.
                box.performClick();
                return;
            }
        }
        // If no value has this label, the test fails and the message names it.
        throw new AssertionError("no filter value " + label);
    }
}
