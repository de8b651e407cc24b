/*
 * Completes a background login. The progress dialog closes first. A returned user then opens
 * MainActivity, closes the login screen and copies the user's "allergens" list into the local
 * database. A failure is printed and shown as a mapped error.
 */
package dk.syrevik;

import android.content.Intent;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import dk.syrevik.model.User;

import java.util.List;

class LoginFragment$LoginCallback implements LogInCallback {
      final LoginFragment fragment;
      
        LoginFragment$LoginCallback(LoginFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public void done(ParseUser object, ParseException exception) {
        // Dismissed before the branch, so the dialog closes on success and failure alike.
        fragment.progressDialog.dismiss();
        if (object != null) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MainActivity.class));
            fragment.getActivity().finish();
            User user = (User) object;
            List<String> allergens = user.getList("allergens");
            App.getDatabaseManager().updateAllergicFlags(allergens);
        } else {
        exception.printStackTrace();
        LoginFragment.showParseError(fragment, exception);
      }
      }
}
