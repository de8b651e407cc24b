/*
 * Runs the sign-up quiz as fragment pages shown one at a time in R.id.container, each titled by
 * its back stack depth. The allergens chosen along the way live in one set; the pages reach it
 * through the AllergenManagerListener methods, and it survives recreation through the saved state.
 * The sign-up loader builds a User from username, password and that set. Its result either opens
 * MainActivity in a fresh task or shows a message matched to the Parse error code.
 */
package dk.syrevik;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Pair;
import android.view.MenuItem;

import com.google.common.collect.ImmutableList;
import com.parse.ParseException;

import dk.syrevik.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizActivity extends BaseToolbarActivity
        implements FragmentManager.OnBackStackChangedListener,
        LoaderManager.LoaderCallbacks<Exception>,
        AllergenManagerListener {

    /**
     * Pages in quiz order, each a fragment class name with its arguments; showStep instantiates
     * them by index, and only the allergens page takes arguments.
     */
    private static final List<Pair<String, Bundle>> fragmentPages = ImmutableList.of(
            new Pair(DoYouHaveAllergyFragment.class.getName(), null),
            new Pair(AllergensFragment.class.getName(),
                    AllergensFragment.createArguments(true)),
            new Pair(GroupsListFragment.class.getName(), null),
            new Pair(SignUpFragment.class.getName(), null));

    static final int SIGNUP_LOADER_ID = "signup_loader".hashCode();
    ProgressDialog progressDialog;
    String password;
    String username;
    private Set<String> selectedAllergens = new HashSet<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_creating_user));
        progressDialog.setIndeterminate(true);
        // Neither back nor an outside touch closes the dialog; only onLoadFinished dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Paired with the removal in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // On a fresh start the first page is shown without a back stack entry. On recreation the
        // fragment manager brings the pages back itself, so only the allergen set is restored
        // here.
        if (savedInstanceState == null) {
            showStep(0, false);
        } else {
            if (savedInstanceState.containsKey("selected_allergens")) {
                ArrayList<String> list = savedInstanceState.getStringArrayList("selected_allergens");
                selectedAllergens.addAll(list);
            }
        }
        updateTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(selectedAllergens);
        outState.putStringArrayList("selected_allergens", list);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed first pops a page from the back stack. Only when none is left does
        // it finish the activity, and then the intro screen is opened with a left-to-right
        // transition.
        if (isFinishing()) {
            startActivity(new Intent(this, IntroActivity.class));
            overridePendingTransition(R.anim.lefttoright1, R.anim.lefttoright2);
        }
    }

    @Override
    public void onBackStackChanged() {
        updateTitle();
    }

    @Override
    public Loader<Exception> onCreateLoader(int id, Bundle args) {
        // username and password must be set before the loader starts. username also serves as the
        // email, and the allergen set is copied into a list for the "allergens" field.
        ArrayList<String> allergens = new ArrayList<>();
        allergens.addAll(selectedAllergens);

        User user = new User();
        user.setUsername(username);
        user.setEmail(username);
        user.setPassword(password);
        user.put("allergens", allergens);
        return new QuizActivity$SignUpLoader(this, user);
    }

    @Override
    public void onLoadFinished(Loader<Exception> loader, Exception result) {
        progressDialog.dismiss();
        // Null is the loader's success value. NEW_TASK with CLEAR_TASK ends this task, so back
        // from MainActivity does not return to the quiz.
        if (result == null) {
            // User signed up successfully
            startActivity(
                    new Intent(this, MainActivity.class)
                            .addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (result instanceof ParseException) {
            ParseException error = (ParseException) result;
            // Parse error codes
            switch (error.getCode()) {
                // Network failures and timeouts share one message; codes not listed show the
                // error's own message.
                case ParseException.CONNECTION_FAILED:
                case ParseException.TIMEOUT:
                    App.showMessageDialog(this, R.string.signup_error_other_cause);
                    break;
                case ParseException.PASSWORD_MISSING:
                    App.showMessageDialog(this, R.string.signup_error_password_invalid);
                    break;
                case ParseException.USERNAME_TAKEN:
                case ParseException.EMAIL_TAKEN:
                    App.showMessageDialog(this, R.string.signup_error_email_exits);
                    break;
                case ParseException.EMAIL_MISSING:
                    App.showMessageDialog(this, 2131165267);
                    break;
                default:
                    App.showMessageDialog(this, error.getMessage());
                    break;
            }
        } else {
            // Any other exception type is logged and reported with a generic message.
            result.printStackTrace();
            App.showMessageDialog(this, R.string.signup_error_unknown);
        }
    }

    @Override
    public void onLoaderReset(Loader<Exception> loader) {
    }

    private void updateTitle() {
        // The step shown is the back stack depth plus one: after two pages were added with
        // addToBackStack, the count is 2 and the step is 3. The second number is fixed at 3.
        setTitle(getString(R.string.activity_title_quiz_step, getSupportFragmentManager().getBackStackEntryCount() + 1, 3));
    }

    @SuppressWarnings("unchecked")
    final void showStep(int index, boolean addToBackStack) {
        Pair<String, Bundle> pair = fragmentPages.get(index);
        // Fragment.instantiate creates the page from its class name with that page's arguments,
        // which may be null.
        Fragment fragment = Fragment.instantiate(this, pair.first, pair.second);
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment);
        // Only with a back stack entry can back return to the previous page, and only then does
        // the step in the title grow.
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public Set<String> getAllergens() {
        return selectedAllergens;
    }

    @Override
    public void addAllergen(String allergen) {
        // The HashSet ignores an allergen added twice, and removing one that is absent changes
        // nothing.
        selectedAllergens.add(allergen);
    }

    @Override
    public void removeAllergen(String allergen) {
        selectedAllergens.remove(allergen);
    }

    @Override
    public void addAllergens(List<String> allergens) {
        selectedAllergens.addAll(allergens);
    }

    @Override
    public void removeAllergens(List<String> allergens) {
        selectedAllergens.removeAll(allergens);
    }
}
