/*
 * Shows the welcome screen, whose login and new-user buttons are wired through
 * IntroFragment$$ViewInjector, and reports a screen view under "welcome" each time it starts.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public
class IntroFragment extends Fragment {
    @Override
    public final
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public final
    void onStart() {
        super.onStart();

        App.trackScreen("welcome");
    }
}
