/*
 * Logs a user in with email and password, or requests a password reset, through ParseUser's
 * background calls. login runs from the Done key or the login button, and onClick runs from the
 * reset dialog's positive button. Both show the shared progress dialog, and their callbacks
 * dismiss it and report the outcome. showParseError turns a failed call's error code into a
 * message dialog.
 */
package dk.syrevik;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.parse.ParseException;
import com.parse.ParseUser;

public
class LoginFragment extends Fragment implements DialogInterface.OnClickListener {

    /**
     * Package-private so LoginFragment$$ViewInjector can bind them.
     */
    EditText emailEdit;

    EditText passwordEdit;

    /**
     * Created in onActivityCreated, so login and onClick must not run before that.
     */
    ProgressDialog progressDialog;

    static
    void showParseError(LoginFragment fragment, ParseException e) {
        int messageId;
        // Known codes map to local strings; for example, CONNECTION_FAILED gives
        // error_parse_request. Any other code falls through to error_response.
        switch (e.getCode()) {
            case ParseException.CONNECTION_FAILED:
                messageId = R.string.error_parse_request;
                break;
            case ParseException.OBJECT_NOT_FOUND:
                messageId = R.string.error_invalid_token;
                break;
            case ParseException.INVALID_EMAIL_ADDRESS:
                messageId = R.string.error_invalid_email;
                break;
            case ParseException.EMAIL_NOT_FOUND:
                messageId = R.string.error_parse_email_not_found;
                break;
            default:
                messageId = R.string.error_response;
                break;
        }

        // In the default case the exception's own message is shown instead of the generic string.
        App.showMessageDialog(fragment.getActivity(), messageId == R.string.error_response ?
                e.getMessage() : fragment.getString(messageId));
    }

    @Override
    public final
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept when the activity is recreated, so a running request reports to the new screen. The
        // dialog is built for each activity that the fragment joins.
        setRetainInstance(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        // Back and outside touches cannot cancel it, so it stays until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.wait_processing));
    }

    @Override
    public final
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public final
    void onStart() {
        super.onStart();

        App.trackScreen("login");
    }

    final
    void login() {
        progressDialog.show();

        // The email is lowercased here and in onClick, so both calls send the same form of it; the
        // password is sent as typed.
        ParseUser.logInInBackground(emailEdit.getText().toString().toLowerCase(),
                passwordEdit.getText().toString(), new LoginFragment$LoginCallback(this));
    }

    @Override
    public
    void onClick(DialogInterface dialog, int which) {
        // Runs from the reset dialog's positive button, set up by
        // LoginFragment$$ViewInjector$ResetPassword. which is ignored, since that button is the
        // only one given this listener.
        progressDialog.show();

        ParseUser.requestPasswordResetInBackground(emailEdit.getText().toString().toLowerCase(),
                new LoginFragment$PasswordResetCallback(this));
    }
}
