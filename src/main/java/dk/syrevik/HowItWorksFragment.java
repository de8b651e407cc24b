/*
 * Shows the how-it-works screen. ButterKnife.inject attaches its one action, the OK click that
 * moves the quiz to step 2, through HowItWorksFragment$$ViewInjector.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public
class HowItWorksFragment extends Fragment {
    @Override
    public final
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_how_it_works, container, false);
        ButterKnife.inject(this, v);
        return v;
    }
}
