package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Last quiz step: the e-mail and password of the new account. The quiz's loader creates it.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {

    private EditText emailEdit;
    private EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        emailEdit = (EditText) view.findViewById(R.id.signup_email);
        passwordEdit = (EditText) view.findViewById(R.id.signup_password);
        view.findViewById(R.id.signup_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        final QuizActivity quiz = (QuizActivity) getActivity();
        // Lower case, as the log in sends it.
        quiz.username = emailEdit.getText().toString().toLowerCase();
        quiz.password = passwordEdit.getText().toString();
        quiz.progressDialog.show();
        // Restarted so that a second try signs up with the fields as they are now.
        quiz.getSupportLoaderManager().restartLoader(QuizActivity.SIGNUP_LOADER_ID, null, quiz).forceLoad();
    }
}
