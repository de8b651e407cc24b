/*
 * Tests MyAllergensActivity, where allergens are ticked per group and saved. open builds the
 * screen and waits until its container fragment has child fragments. parfume returns the first
 * child's list once its adapter is set. Each test changes the choice by ticking a checkbox, by
 * Home or by clear, then waits for the product flags and, where a user exists, checks the allergen
 * list stored on that user.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.parse.ParseUser;

import dk.syrevik.model.AllergicType;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class MyAllergensActivityTest extends AppTestCase {

    private static ActivityController<MyAllergensActivity> open() throws Exception {
        final ActivityController<MyAllergensActivity> controller = Robolectric.buildActivity(MyAllergensActivity.class).setup();
        final MyAllergensActivity activity = controller.get();
        // Both conditions are needed: the container fragment must exist, and its child fragments
        // are added after it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container) != null
                && !activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container)
                        .getChildFragmentManager().getFragments().isEmpty());
        return controller;
    }

    /** The allergen list of the first group, Parfume, once loaded. */
    private static ListView parfume(MyAllergensActivity activity) throws Exception {
        final AllergensListFragment list = (AllergensListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container).getChildFragmentManager().getFragments().get(0);
        waitFor(() -> list.getListView().getAdapter() != null);
        return list.getListView();
    }

    @Test
    public void savedChangesReachTheUserAndTheFlags() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("p-fresh-shampoo"));
        final ActivityController<MyAllergensActivity> controller = open();
        final MyAllergensActivity activity = controller.get();
        final ListView list = parfume(activity);
        // Rows: the group row, Limonene, Linalool (checked: it is the user's).
        final CheckBox linalool = (CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.checkbox);
        assertTrue(linalool.isChecked());
        linalool.performClick();
        // Away and back before saving: the removal stays.
        controller.pause().stop().restart().start().resume();
        // Home saves.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        // a-linalool was the user's only allergen, so unticking it should move p-fresh-shampoo
        // from ALLERGIC to SAFE once the save finishes.
        waitFor(() -> flag("p-fresh-shampoo") == AllergicType.SAFE.ordinal());
        // A fresh login reads the list from the server instead of the cached user. Any exception
        // counts as "not yet", so the wait keeps trying.
        waitFor(() -> {
            try {
                ParseUser.logOut();
                return ParseUser.logIn("anna@example.dk", "secret").getList("allergens").isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void clearEmptiesTheAllergens() throws Exception {
        signUp("bo@example.dk", "a-mi");
        loadCatalogue();
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("p-day-cream"));
        final MyAllergensActivity activity = open().get();
        activity.findViewById(R.id.allergens_textview_clear).performClick();
        waitFor(() -> flag("p-day-cream") == AllergicType.SAFE.ordinal());
        // Clear must leave an empty list on the user, not a missing one.
        assertEquals(List.of(), dk.syrevik.model.User.getCurrent().getList("allergens"));
    }

    @Test
    public void withNoUserSignedInHomeStillSavesTheFlags() throws Exception {
        loadCatalogue();
        assertEquals(AllergicType.SAFE.ordinal(), flag("p-fresh-shampoo"));
        final MyAllergensActivity activity = open().get();
        final ListView list = parfume(activity);
        ((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.checkbox)).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        waitFor(() -> flag("p-fresh-shampoo") == AllergicType.ALLERGIC.ordinal());
    }
}
