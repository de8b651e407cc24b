/*
 * Attaches the login and new-user click listeners to their two buttons in an IntroFragment view.
 * Each listener keeps the target fragment, and reset has no fields to clear.
 */
package dk.syrevik;

import butterknife.ButterKnife;

public
class IntroFragment$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, IntroFragment target, Object source) {
    finder.findRequiredView(source, 2131558549, "method 'onLoginClick'").setOnClickListener(new IntroFragment$$ViewInjector$OnLoginClick(target));
    finder.findRequiredView(source, 2131558548, "method 'onNewUserClick'").setOnClickListener(new IntroFragment$$ViewInjector$OnNewUserClick(target));
      }
      
        public static void reset(IntroFragment introFragment) {
                }
}
