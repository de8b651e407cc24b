/*
 * Constrained image view that paints a color layer over its image. Its opacity comes from
 * setScrimAlpha and its color from setScrimColor. The layer is sized to the view in onSizeChanged
 * and drawn after the image only while its alpha is above 0.
 */
package dk.syrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

public class ScrimImageView extends ConstrainedImageView {

	private Drawable scrim = new ColorDrawable(Color.BLACK);
	private int alpha = 0;

	public ScrimImageView(Context context) {
		super(context);
	}

	public ScrimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (alpha > 0) {
			// mutate() keeps the alpha change on this drawable rather than on constant state it
			// may share with other drawables.
			this.scrim.mutate().setAlpha(alpha);
			this.scrim.draw(canvas);
		}
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrim.setBounds(0, 0, w, h);
	}

	public void setScrimColor(int color) {
		Drawable old = scrim;
		scrim = new ColorDrawable(color);
		if (old != null) {
			// The new drawable takes the old bounds so it covers the view without waiting for a
			// size change.
			scrim.setBounds(old.copyBounds());
		}
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setScrimColorResource(int colorRes) {
		//noinspection deprecation
		setScrimColor(getResources().getColor(colorRes));
	}

	public void setScrimAlpha(float a) {
		// The value is clamped to [0, 1], then scaled and truncated, so 0.5 gives 127. A redraw is
		// posted only when the integer alpha changes.
		a = (a > 1) ? 1 : a;
		a = (a < 0) ? 0 : a;
		a *= 255;
		int alpha = (int) a;
		if (alpha != this.alpha) {
			this.alpha = alpha;
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
