/*
 * Listener for the property animation that hides the shop button. isAnimatingFab is true while the
 * animation runs. A cancel only clears the flag and leaves the button visible, while a normal end
 * also sets the animated view GONE.
 */
package dk.syrevik;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class ProductDetailsActivity$ShopButtonHideListener implements ViewPropertyAnimatorListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$ShopButtonHideListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public final void onAnimationStart(View view) {
        this.activity.isAnimatingFab = true;
    }

    @Override
    public final void onAnimationCancel(View view) {
        this.activity.isAnimatingFab = false;
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.activity.isAnimatingFab = false;
        view.setVisibility(View.GONE);
    }
}
