/*
 * Tests the quiz that a new user reaches from the intro. The setup loads the catalogue, taps the
 * new-user button and builds QuizActivity from the intent it starts. step returns the fragment
 * currently in the container, which is the quiz's current step. "Yes" leads to allergens listed by
 * group, "No" leads to a list of groups, and both then go to sign-up. quiz.getAllergens holds the
 * choice made so far.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseUser;

import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuizTest extends AppTestCase {

    private QuizActivity quiz;

    @Before
    public void openQuizFromTheIntro() throws Exception {
        loadCatalogue();
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.new_user_button).performClick();
        final Intent next = shadowOf(intro).getNextStartedActivity();
        quiz = Robolectric.buildActivity(QuizActivity.class, next).setup().get();
    }

    private Fragment step() {
        return quiz.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void signUpAs(String email) throws Exception {
        waitFor(() -> step() instanceof SignUpFragment);
        ((EditText) step().getView().findViewById(R.id.signup_email)).setText(email);
        ((EditText) step().getView().findViewById(R.id.signup_password)).setText("secret");
        step().getView().findViewById(R.id.signup_button).performClick();
    }

    @Test
    public void yesLeadsToAllergensByGroupAndSignsUpWithThem() throws Exception {
        // The one-argument signUp makes this address taken. The logout then lets the quiz run with
        // no user.
        signUp("taken@example.dk");
        ParseUser.logOut();

        quiz.findViewById(R.id.yes_button).performClick();
        waitFor(() -> step() instanceof AllergensFragment);
        // The first group is Parfume; its "all" row ticks both of its allergens.
        waitFor(() -> step().getChildFragmentManager().getFragments().size() > 0
                && ((AllergensListFragment) step().getChildFragmentManager().getFragments().get(0)).getListView().getAdapter() != null);
        final ListView parfume = ((AllergensListFragment) step().getChildFragmentManager().getFragments().get(0)).getListView();
        ((CheckBox) parfume.getAdapter().getView(0, null, parfume).findViewById(R.id.checkbox)).performClick();
        // Comparing TreeSets makes the check ignore order and duplicates.
        assertEquals(new TreeSet<>(List.of("a-limonene", "a-linalool")), new TreeSet<>(quiz.getAllergens()));
        step().getView().findViewById(R.id.ok_button).performClick();

        // The first attempt uses the taken address and must show signup_error_email_exits.
        signUpAs("taken@example.dk");
        // Progress dialogs are skipped, so the wait ends on the error dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        final AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(quiz.getString(R.string.signup_error_email_exits), shadowOf(error).getMessage().toString());

        // The second attempt on the same sign-up step must succeed and open MainActivity.
        signUpAs("new@example.dk");
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        ParseUser.logOut();
        // A fresh login reads the allergens stored on the new user, which must be the two chosen
        // in the quiz.
        assertEquals(new TreeSet<>(List.of("a-limonene", "a-linalool")),
                new TreeSet<>(ParseUser.logIn("new@example.dk", "secret").<String>getList("allergens")));
    }

    @Test
    public void noLeadsToTheGroupsWhoseAllergensAreChosen() throws Exception {
        quiz.findViewById(R.id.no_button).performClick();
        // A count above 1 means the groups have loaded, not just the header row.
        waitFor(() -> step() instanceof GroupsListFragment && ((GroupsListFragment) step()).getListAdapter() != null
                && ((GroupsListFragment) step()).getListAdapter().getCount() > 1);
        final GroupsListFragment groups = (GroupsListFragment) step();
        // Row 0 is the header; the groups follow in their fixed order: Parfume, Parabener, ...
        final ListView list = groups.getListView();
        // Here the row view is itself the CheckBox, and index 2 is Parabener, after the header and
        // Parfume.
        final CheckBox parabener = (CheckBox) list.getAdapter().getView(2, null, list);
        assertEquals("Parabener", parabener.getText().toString());
        parabener.performClick();
        groups.getView().findViewById(R.id.ok_button).performClick();
        waitFor(() -> step() instanceof SignUpFragment);
        // Choosing the Parabener group yields only its allergen, a-methylparaben.
        assertEquals(new TreeSet<>(List.of("a-methylparaben")), new TreeSet<>(quiz.getAllergens()));
    }

    @Test
    public void backFromTheFirstStepReturnsToTheIntro() {
        // Back on the first step must finish the quiz and return to the intro.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        assertEquals(IntroActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }
}
