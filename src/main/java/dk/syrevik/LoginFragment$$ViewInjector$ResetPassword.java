/*
 * Asks for confirmation before a password reset. The negative button only closes the dialog, while
 * the positive one calls LoginFragment.onClick, which sends the reset for the typed email.
 */
package dk.syrevik;

import android.app.AlertDialog;
import android.view.View;

final
class LoginFragment$$ViewInjector$ResetPassword implements View.OnClickListener {
      final LoginFragment fragment;
      
        LoginFragment$$ViewInjector$ResetPassword(LoginFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
    LoginFragment loginFragment = fragment;
    new AlertDialog.Builder(loginFragment.getActivity()).setMessage(2131165259).
            setNegativeButton(2131165307, null).setPositiveButton(2131165356, loginFragment).
            create().show();
      }
}
