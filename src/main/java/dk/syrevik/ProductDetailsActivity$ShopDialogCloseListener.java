/*
 * Finishes closing the shop dialog: when the close animation ends, the shop layout is set GONE and
 * shopDialogVisible is cleared. Cancel does nothing, so a cancelled close leaves both the layout
 * and the flag unchanged.
 */
package dk.syrevik;

import android.animation.Animator;
import android.view.View;

class ProductDetailsActivity$ShopDialogCloseListener implements Animator.AnimatorListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$ShopDialogCloseListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.shopLayout.setVisibility(View.GONE);
        this.activity.shopDialogVisible = false;
    }
    
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
    }
}
