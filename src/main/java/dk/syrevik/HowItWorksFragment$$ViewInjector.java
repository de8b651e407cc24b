/*
 * Wires the OK button in a HowItWorksFragment view to OnOkClick. No fields are bound, so reset has
 * nothing to clear.
 */
package dk.syrevik;

import butterknife.ButterKnife;

public
class HowItWorksFragment$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, HowItWorksFragment target, Object source) {
    finder.findRequiredView(source, 2131558541, "method 'onOkClick'").setOnClickListener(new HowItWorksFragment$$ViewInjector$OnOkClick(target));
      }
      
        public static void reset(HowItWorksFragment howItWorksFragment) {
                }
}
