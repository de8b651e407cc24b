/*
 * Image view that, once given a nonzero aspect ratio (width over height of the content area) from
 * a styled attribute or from setAspectRatio, resizes whichever measured side is not exact to match
 * that ratio, with padding excluded. A ratio of 0 leaves the normal ImageView measurement
 * untouched.
 */
package dk.syrevik.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import dk.syrevik.R;

public class ConstrainedImageView extends ImageView {

	private double aspectRatio = 0;

	public ConstrainedImageView(Context context) {
		super(context);
	}

	public ConstrainedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Theme theme = context.getTheme();
		TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.ConstrainedImageView, defStyle, 0);
		try {
			// Index 0 is the first attribute of the styleable. It falls back to 0 when absent,
			// which turns the constraint off.
			aspectRatio = attributes.getFloat(0, 0);
		} finally {
			attributes.recycle();
		}
	}

	public double getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(double value) {
		// Negative values are folded to positive, so -1.5 and 1.5 act alike. An equal value
		// returns early without a relayout.
		value = Math.abs(value);
		if (value == aspectRatio) {
			return;
		}
		aspectRatio = value;
		requestLayout();
	}

	public ConstrainedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		double ratio = getAspectRatio();
		if (ratio == 0) {
			return;
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int paddingWidth = getPaddingLeft() + getPaddingRight();
		int paddingHeight = getPaddingTop() + getPaddingBottom();
		// Height is derived whenever it isn't exact. With ratio 2, a measured width of 220 and
		// padding of 10 on each side, content 200 gives a height of 100 + 20 = 120. Width is
		// derived only when height is exact and width isn't. If both are exact, the super
		// measurement stands.
		if (heightMode != MeasureSpec.EXACTLY) {
			int width = getMeasuredWidth();
			int contentWidth = Math.max(0, width - paddingWidth);
			int height = (int) Math.round(contentWidth / ratio) + paddingHeight;
			setMeasuredDimension(width, height);
		} else if (widthMode != MeasureSpec.EXACTLY) {
			int height = getMeasuredHeight();
			int contentHeight = Math.max(0, height - paddingHeight);
			int width = (int) Math.round(ratio * contentHeight) + paddingWidth;
			setMeasuredDimension(width, height);
		}
	}
}
