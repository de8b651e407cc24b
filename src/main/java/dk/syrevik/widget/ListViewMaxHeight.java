/*
 * List view whose height is capped by a styled maxHeight attribute. While measuring, a height spec
 * larger than the cap is replaced by one of the cap's size with the same mode.
 */
package dk.syrevik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import dk.syrevik.R;

public class ListViewMaxHeight extends ListView {

	private final int maxHeight;

	public ListViewMaxHeight(Context context) {
		this(context, null);
	}

	public ListViewMaxHeight(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewMaxHeight);
			// A missing attribute yields Integer.MAX_VALUE, and no attrs at all yields 0. Both
			// leave measurement unchanged, since the check needs a positive cap below the spec
			// size.
			maxHeight = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
			attributes.recycle();
		} else maxHeight = 0;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeMinusPadding = MeasureSpec.getSize(heightMeasureSpec);
		if(maxHeight > 0 && maxHeight < sizeMinusPadding) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
