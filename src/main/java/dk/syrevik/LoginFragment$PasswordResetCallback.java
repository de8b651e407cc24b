/*
 * Receives the result of a password reset request. The progress dialog closes before the outcome
 * is reported, so it never stays up after either result. The fragment must still be attached,
 * because getActivity supplies the toast's context.
 */
package dk.syrevik;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class LoginFragment$PasswordResetCallback implements RequestPasswordResetCallback {
      final LoginFragment fragment;
      
        LoginFragment$PasswordResetCallback(LoginFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public void done(ParseException exception) {
        fragment.progressDialog.dismiss();
        // Success shows a short toast. Failures go through the same error mapping as login.
        if (exception == null) Toast.makeText(fragment.getActivity(), 2131165297, Toast.LENGTH_SHORT).show();
        else {
        LoginFragment.showParseError(fragment, exception);
        }
      }
}
