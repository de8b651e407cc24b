/*
 * Completion callback for the background save of the user's allergen list. On failure it falls
 * back to Parse's saveEventually, which queues the save to retry later.
 */
package dk.syrevik;

import com.parse.ParseException;
import com.parse.SaveCallback;

import dk.syrevik.model.User;

class MyAllergensActivity$SaveUserCallback implements SaveCallback {
    final MyAllergensActivity activity;
    final User user;

    MyAllergensActivity$SaveUserCallback(MyAllergensActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void done(ParseException e) {
        // A null exception means the save succeeded, so nothing more is done.
        if (e != null) {
            this.user.saveEventually();
        }
    }
}
