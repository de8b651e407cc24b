/*
 * Background task that writes the allergen list into the local database's allergic flags off the
 * main thread. Afterwards, on the main thread, it closes the progress dialog and navigates up to
 * the parent screen. saveAllergens starts it with a copy of the set.
 */
package dk.syrevik;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.NavUtils;

import java.util.List;

class MyAllergensActivity$UpdateFlagsTask extends AsyncTask<Void, Void, Void> {
    final MyAllergensActivity activity;
    final List allergens;
    final ProgressDialog dialog;

    MyAllergensActivity$UpdateFlagsTask(MyAllergensActivity activity, List allergens, ProgressDialog dialog) {
        this.activity = activity;
        this.allergens = allergens;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... params) {
        App.getDatabaseManager().updateAllergicFlags(this.allergens);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog may be null or already closed, so only a dialog still showing is dismissed.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Navigation is skipped when the activity was destroyed while the database write ran.
        if (!this.activity.isDestroyed()) {
            NavUtils.navigateUpFromSameTask(this.activity);
        }
    }
}
