/*
 * Lets the keyboard's Done action on the password field start a login through LoginFragment.login.
 */
package dk.syrevik;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final
class LoginFragment$$ViewInjector$OnDoneClick implements TextView.OnEditorActionListener {
      final LoginFragment fragment;
      
        LoginFragment$$ViewInjector$OnDoneClick(LoginFragment fragment) {
                this.fragment = fragment;
              }
          @Override
          public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LoginFragment loginFragment = fragment;
                boolean result;
                // Only IME_ACTION_DONE is consumed. Any other action returns false, so the field
                // falls back to its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                        loginFragment.login();
                        result = true;
                } else result = false;
                return result;
              }
}
