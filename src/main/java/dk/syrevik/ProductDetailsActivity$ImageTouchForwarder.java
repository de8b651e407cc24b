/*
 * Passes touches on to the product image while an image URL is set and the header is nearly fully
 * shown, with f above 0.9. It recomputes the same collapse fraction f as the scroll listener.
 */
package dk.syrevik;

import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Strings;

class ProductDetailsActivity$ImageTouchForwarder implements View.OnTouchListener {

    final ProductDetailsActivity activity;

    ProductDetailsActivity$ImageTouchForwarder(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!Strings.isNullOrEmpty(this.activity.imageUrl)) {
            // With no laid-out child, f stays -1 and nothing is forwarded.
            float f = -1.0f;
            View childAt = this.activity.gridView.getChildAt(0);
            if (childAt != null) {
                int top = childAt.getTop();
                int titleTop = this.activity.nameView.getTop() - this.activity.titleOffset;
                if (this.activity.headerScrollRange == 0) {
                    this.activity.headerScrollRange = top - this.activity.productInfoLayout.getHeight() + titleTop;
                }
                f = top - this.activity.productInfoLayout.getHeight() + titleTop;
                f = Math.max(f / this.activity.headerScrollRange, 0.0f);
            }
            if (f > 0.9f) {
                // A copy is dispatched and then recycled, leaving the original event untouched for
                // its own dispatch.
                MotionEvent obtain = MotionEvent.obtain(event);
                this.activity.productImage.dispatchTouchEvent(obtain);
                obtain.recycle();
            }
        }

        // Returning false never consumes the event, so the touched view still handles it as usual.
        return false;
    }
}
