package dk.syrevik;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.common.collect.Sets;

import dk.syrevik.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen for editing the user's allergens. It hosts the allergens fragment and acts as its
 * AllergenManagerListener, so every edit lands in mAllergens.
 */
public class MyAllergensActivity extends BaseToolbarActivity implements AllergenManagerListener {

    /**
     * Working set of allergen names. Adding the same name twice keeps one entry. It is written out
     * only by saveAllergens.
     */
    Set<String> mAllergens = Sets.newHashSet();
    /**
     * Set once the stored allergens are merged, so a later start keeps the user's unsaved removals.
     */
    private boolean storedAllergensMerged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only add the fragment on a fresh start, because after recreation the restored fragment
        // is already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, AllergensFragment.newInstance()).commit();
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel_white_24dp);
        
        // If we are online, refresh the user first
        if (App.isNetworkAvailable(this)) {
            User.refreshCurrent();
        }
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_allergens;
    }

    @Override
    protected void onStart() {
        super.onStart();

        App.trackScreen("allergens");

        // Merge the stored allergens into the working set, on the first start only. With no user or
        // no stored list the set is left unchanged, and since this only adds, earlier edits stay.
        final User currentUser = User.getCurrent();
        if (currentUser != null && !storedAllergensMerged) {
            storedAllergensMerged = true;
            final List<String> currentAllergens = currentUser.<String>getList("allergens");
            if (currentAllergens != null) {
                mAllergens.addAll(currentAllergens);
            }
        }
    }

    /**
     * Show a dialog the user cannot cancel, then write the same list locally and, with a user
     * signed in, to the user record. The dialog closes and the screen navigates up when the local
     * write finishes, not the remote save.
     */
    final void saveAllergens() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.myprofile_note_saving));
        dialog.show();

        // save to sqlite
        final List<String> allergensList = new ArrayList<>(mAllergens);

        new MyAllergensActivity$UpdateFlagsTask(this, allergensList, dialog).execute();

        // save to parse, when a user is signed in
        final User currentUser = User.getCurrent();
        if (currentUser != null) {
            currentUser.put("allergens", allergensList);
            currentUser.saveInBackground(new MyAllergensActivity$SaveUserCallback(this, currentUser));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        // Home saves before leaving, so edits are never dropped this way.
        if (item.getItemId() == android.R.id.home) {
            saveAllergens();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    //region AllergenManager
    @Override
    public final void addAllergen(String allergen) {
        mAllergens.add(allergen);
    }

    @Override
    public final void removeAllergen(String allergen) {
        mAllergens.remove(allergen);
    }

    @Override
    public final void addAllergens(List<String> allergens) {
        mAllergens.addAll(allergens);
    }

    @Override
    public final void removeAllergens(List<String> allergens) {
        mAllergens.removeAll(allergens);
    }

    /**
     * This returns the live set, not a copy, so a caller's changes are what gets saved.
     */
    @Override
    public final Set<String> getAllergens() {
        return mAllergens;
    }
    //endregion
}
