/*
 * Drives the collapsing product header from the grid's scroll position. Each scroll computes a
 * progress f from the first grid child's top, 1 with the header fully shown and falling to 0 as it
 * collapses. From f it fades the gradient, moves and scrims the image, shifts the title, fades the
 * brand, hides or shows the shop button and moves the info panel. headerScrollRange, titleOffset
 * and isAnimatingFab are activity state shared with the touch forwarder, the shop links callbacks
 * and the button hide listeners.
 */
package dk.syrevik;

import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class ProductDetailsActivity$HeaderScrollListener implements AbsListView.OnScrollListener {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$HeaderScrollListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // -1 marks that no child is laid out yet; in that case no view is changed.
        float f = -1.0f;
        View childAt = this.activity.gridView.getChildAt(0);
        if (childAt != null) {
            int top = childAt.getTop();
            int titleTop = this.activity.nameView.getTop() - this.activity.titleOffset;
            // The first pass after layout stores the starting distance as the range, so f starts
            // at 1. For example, top 600, panel height 100 and titleTop 40 give a range of 540,
            // and a later top of 330 gives (330 - 100 + 40) / 540 = 0.5.
            if (this.activity.headerScrollRange == 0) {
                this.activity.headerScrollRange = top - this.activity.productInfoLayout.getHeight() + titleTop;
            }
            f = top - this.activity.productInfoLayout.getHeight() + titleTop;
            // Clamped at 0 once the header has scrolled past its range.
            f = Math.max(f / this.activity.headerScrollRange, 0.0f);
        }
        if (f != -1.0f) {
            LinearLayout.LayoutParams layoutParams;
            // The gradient stays clear until f passes 0.3, then fades in to reach 1 at f = 1; f =
            // 0.65 gives 0.35 / 0.7 = 0.5.
            this.activity.topGradient.setAlpha(Math.max(f - 0.3f, 0.0f) / 0.7f);
            this.activity.productImage.setTranslationY(-this.activity.headerScrollRange * (1.0f - f));
            // The scrim reaches full strength once f drops to a third or below, since (1 - f) *
            // 1.5 is then at least 1.
            this.activity.productImage.setScrimAlpha(Math.min((1.0f - f) * 1.5f, 1.0f));
            // Below 0.6 the title's left margin grows from the minimum at f = 0.6 toward the
            // maximum at f = 0. For example, f = 0.3 gives half the maximum, never less than the
            // minimum.
            if (f <= 0.6f) {
                layoutParams = (LinearLayout.LayoutParams) this.activity.nameView.getLayoutParams();
                layoutParams.leftMargin = (int) Math.max(Math.min((1.0f - f / 0.6f) * this.activity.titleMaxLeftMargin, this.activity.titleMaxLeftMargin), this.activity.titleMinLeftMargin);
                this.activity.nameView.setLayoutParams(layoutParams);
            } else {
                layoutParams = (LinearLayout.LayoutParams) this.activity.nameView.getLayoutParams();
                layoutParams.leftMargin = this.activity.titleMinLeftMargin;
                this.activity.nameView.setLayoutParams(layoutParams);
            }
            // The brand's alpha rises from 0 at f = 0.2 to 1 at f = 0.8.
            if (f <= 0.8f) {
                this.activity.brandView.setAlpha(Math.min((f - 0.2f) / 0.6f, 1.0f));
            } else {
                this.activity.brandView.setAlpha(1.0f);
            }
            // At half collapsed or more the button is animated away. isAnimatingFab, raised by the
            // hide listeners, stops a second hide from starting while one runs.
            if (f <= 0.5f) {
                if (!this.activity.isAnimatingFab && this.activity.shopButton.getVisibility() == View.VISIBLE) {
                    FloatingActionButton button = this.activity.shopButton;
                    // Newer platforms use a property animation and older ones a view animation;
                    // both listeners set the button GONE when it ends.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ViewCompat.animate(button).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(ProductDetailsActivity.interpolator).withLayer().setListener(new ProductDetailsActivity$ShopButtonHideListener(this.activity)).start();
                    } else {
                        Animation loadAnimation = AnimationUtils.loadAnimation(button.getContext(), 2130968587);
                        loadAnimation.setInterpolator(ProductDetailsActivity.interpolator);
                        loadAnimation.setDuration(200);
                        loadAnimation.setAnimationListener(new ProductDetailsActivity$ShopButtonHideAnimationListener(this.activity, button));
                        button.startAnimation(loadAnimation);
                    }
                }
            } else if (this.activity.shopButton.getVisibility() != View.VISIBLE && this.activity.showShop && this.activity.shopLinks != null && !this.activity.shopLinks.isEmpty()) {
                // The button comes back only when shops are allowed and shop links have loaded.
                ProductDetailsActivity.showShopButton(this.activity.shopButton);
            }
            // Only at exactly 0 is the image made invisible; any other value shows it again.
            if (f == 0.0f) {
                this.activity.productImage.setVisibility(View.INVISIBLE);
            } else {
                this.activity.productImage.setVisibility(View.VISIBLE);
            }
            // At f = 0 the panel is raised by the title's top less titleOffset; each step of f
            // toward 1 moves it down by its share of the range.
            this.activity.productInfoLayout.setTranslationY(this.activity.headerScrollRange * f - (this.activity.nameView.getTop() - this.activity.titleOffset));
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
