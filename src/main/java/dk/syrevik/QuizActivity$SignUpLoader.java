/*
 * Signs the user up and then records the user's allergens in the local database, on a background
 * thread. It returns null on success, or the ParseException that stopped it.
 */
package dk.syrevik;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.parse.ParseException;

import dk.syrevik.model.User;

/**
 * Handles communication with the back-end and saving user data
 */
class QuizActivity$SignUpLoader extends AsyncTaskLoader<Exception> {

    private User user;

    public QuizActivity$SignUpLoader(Context context, User user) {
        super(context);
        this.user = user;
    }

    @Override
    public Exception loadInBackground() {
        ParseException error = null;
        try {
            user.signUp();
            App.getDatabaseManager().updateAllergicFlags(user.getList("allergens"));
            error = null;
        } catch (ParseException e) {
            error = e;
        }
        return error;
    }
}
