/*
 * Listener for the view animation that hides the shop button on older platforms. It raises the
 * activity's isAnimatingFab while the animation runs, so the scroll listener starts no second
 * hide. At the end it clears the flag and sets the button GONE.
 */
package dk.syrevik;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;

class ProductDetailsActivity$ShopButtonHideAnimationListener implements Animation.AnimationListener {

    final ProductDetailsActivity activity;

    final FloatingActionButton button;

    ProductDetailsActivity$ShopButtonHideAnimationListener(ProductDetailsActivity productDetailsActivity, FloatingActionButton floatingActionButton) {
        this.activity = productDetailsActivity;
        this.button = floatingActionButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.isAnimatingFab = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.isAnimatingFab = false;
        this.button.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
