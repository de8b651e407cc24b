/*
 * Binds the email and password fields of a LoginFragment view and attaches its listeners: the Done
 * action on the password field, plus clicks on the login and reset-password buttons. reset clears
 * only the two fields; the listeners stay on the views.
 */
package dk.syrevik;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public
class LoginFragment$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    target.emailEdit = (EditText) finder.findRequiredView(source, 2131558550, "field 'mEmailEdit'");
    // The password field is looked up once and serves both as the bound field and as the source of
    // the Done action.
    View view = finder.findRequiredView(source, 2131558551, "field 'mPasswordEdit' and method 'onDoneClick'");
    target.passwordEdit = (EditText) view;
    ((TextView) view).setOnEditorActionListener(new LoginFragment$$ViewInjector$OnDoneClick(target));
    finder.findRequiredView(source, 2131558541, "method 'performLogin'").setOnClickListener(new LoginFragment$$ViewInjector$PerformLogin(target));
    finder.findRequiredView(source, 2131558552, "method 'resetPassword'").setOnClickListener(new LoginFragment$$ViewInjector$ResetPassword(target));
      }
      
        public static void reset(LoginFragment loginFragment) {
    loginFragment.emailEdit = null;
    loginFragment.passwordEdit = null;
                }
}
