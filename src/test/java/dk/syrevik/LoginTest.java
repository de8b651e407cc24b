/*
 * Drives the login screen that opens from the intro. openLogin registers a user with allergen
 * a-linalool, logs out, loads the catalogue, taps the login button and keeps the controller, so
 * one test can recreate the activity. Tests fill the fields through logIn, then check the started
 * MainActivity, a product's flag, or the text of the newest alert dialog.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.parse.ParseUser;

import dk.syrevik.model.AllergicType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    private ActivityController<IntroActivity> controller;
    private IntroActivity intro;
    private LoginFragment login;

    @Before
    public void openLogin() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        // Logging out after signUp makes the intro start with no user, so the login button is the
        // way in while the account still exists on the back end.
        ParseUser.logOut();
        loadCatalogue();
        controller = Robolectric.buildActivity(IntroActivity.class).setup();
        intro = controller.get();
        intro.findViewById(R.id.login_button).performClick();
        // The fragment is put into android.R.id.content after the click, so the cast on the next
        // line would fail without this wait.
        waitFor(() -> intro.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoginFragment);
        login = (LoginFragment) intro.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void logIn(String email, String password) {
        ((EditText) login.getView().findViewById(R.id.email)).setText(email);
        ((EditText) login.getView().findViewById(R.id.password)).setText(password);
        login.getView().findViewById(R.id.ok_button).performClick();
    }

    /** Waits for a new message dialog and returns its text. */
    private static String nextDialogMessage(AlertDialog previous) throws Exception {
        // previous must be a dialog already seen, or null for the first one. A progress dialog can
        // be the latest while the request runs, so it is skipped too, and only a newer message
        // dialog ends the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rightCredentialsOpenTheMainScreenAndFlagTheUsersAllergens() throws Exception {
        // The address differs in letter case from the one signed up, and login is still expected
        // to succeed.
        logIn("Anna@Example.dk", "secret");
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The user's only allergen is a-linalool, so p-fresh-shampoo is expected to be flagged
        // ALLERGIC after login.
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("p-fresh-shampoo"));
    }

    @Test
    public void aLoginRunningWhileTheScreenIsRecreatedFinishesOnTheNewScreen() throws Exception {
        logIn("anna@example.dk", "secret");
        // Recreating while the request is running checks that the result reaches the new
        // IntroActivity and not the destroyed one.
        controller.recreate();
        final IntroActivity recreated = controller.get();
        waitFor(() -> shadowOf(recreated).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("p-fresh-shampoo"));
    }

    @Test
    public void eachParseErrorShowsItsMessage() throws Exception {
        logIn("anna@example.dk", "wrong");
        // A wrong password and an unknown address both give the same error_invalid_token text.
        assertEquals(intro.getString(R.string.error_invalid_token), nextDialogMessage(null));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        logIn("nobody@example.dk", "secret");
        assertEquals(intro.getString(R.string.error_invalid_token), nextDialogMessage(shown));
        shown = ShadowAlertDialog.getLatestAlertDialog();
        // An empty field has no text of its own: the stand-in's message is shown.
        logIn("", "secret");
        assertEquals("username is required.", nextDialogMessage(shown));
    }

    @Test
    public void passwordResetAsksTheBackEndAndShowsItsAnswer() throws Exception {
        ((EditText) login.getView().findViewById(R.id.email)).setText("anna@example.dk");
        login.getView().findViewById(R.id.reset_password).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the reset request for the address in the email field.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(intro.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast());
        // The back end records each reset in passwordResets, keyed by the address asked for.
        assertEquals(true, backEnd.passwordResets.containsKey("anna@example.dk"));

        ((EditText) login.getView().findViewById(R.id.email)).setText("nobody@example.dk");
        login.getView().findViewById(R.id.reset_password).performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is passed as previous so it is not mistaken for the error answer that
        // follows it.
        assertEquals(intro.getString(R.string.error_parse_email_not_found), nextDialogMessage(confirm));
    }
}
