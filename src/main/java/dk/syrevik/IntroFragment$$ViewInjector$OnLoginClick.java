/*
 * Click handler on the intro screen that swaps the content for a new LoginFragment. Because the
 * transaction goes on the back stack, the Back key returns to the intro.
 */
package dk.syrevik;

import android.view.View;

final
class IntroFragment$$ViewInjector$OnLoginClick implements View.OnClickListener {
      final IntroFragment fragment;
      
        IntroFragment$$ViewInjector$OnLoginClick(IntroFragment fragment) {
                this.fragment = fragment;
              }
      
        @Override
        public final void onClick(View view) {
    // Shows a new LoginFragment in the container with this id.
    fragment.getFragmentManager().beginTransaction().replace(android.R.id.content, new LoginFragment()).addToBackStack(null).commit();
      }
}
