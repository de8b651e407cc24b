/*
 * Click handler that starts QuizActivity from the intro screen with a scene transition built from
 * the host activity. The fragment must be attached, because getActivity supplies the launching
 * context, the intent's package and the animation source, and it returns null once the fragment is
 * detached.
 */
package dk.syrevik;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.View;

final
class IntroFragment$$ViewInjector$OnNewUserClick implements View.OnClickListener {
      final IntroFragment fragment;
      
        IntroFragment$$ViewInjector$OnNewUserClick(IntroFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
    Fragment introFragment = fragment;
    // Starts the quiz. ActivityCompat applies the options bundle only on platforms that support
    // it.
    ActivityCompat.startActivity(introFragment.getActivity(), new Intent(introFragment.getActivity(), QuizActivity.class),
            ActivityOptionsCompat.makeSceneTransitionAnimation(introFragment.getActivity()).toBundle());
      }
}
