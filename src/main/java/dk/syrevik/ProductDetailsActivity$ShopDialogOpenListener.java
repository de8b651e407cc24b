/*
 * Marks the shop dialog visible only once its open animation ends. While it runs, or if it is
 * cancelled, shopDialogVisible keeps its earlier value.
 */
package dk.syrevik;

import android.animation.Animator;

class ProductDetailsActivity$ShopDialogOpenListener implements Animator.AnimatorListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$ShopDialogOpenListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.shopDialogVisible = true;
    }
    
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
    }
}
