/*
 * Click listener that forwards every click to the fragment's login method. The clicked view is
 * ignored, so any view bound to it triggers the same login.
 */
package dk.syrevik;

import android.view.View;

final
class LoginFragment$$ViewInjector$PerformLogin implements View.OnClickListener {
      final LoginFragment fragment;
      
        LoginFragment$$ViewInjector$PerformLogin(LoginFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
                // Logs in with the current field values.
                fragment.login();
      }
}
