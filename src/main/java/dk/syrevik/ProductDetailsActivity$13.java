package dk.syrevik;

import android.animation.Animator;
import android.view.View;

class ProductDetailsActivity$13 implements Animator.AnimatorListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$13(ProductDetailsActivity productDetailsActivity) {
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
