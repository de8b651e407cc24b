/*
 * Small circular views that pulse. Each Dot draws a white anti-aliased circle whose radius is a
 * dimension resource times a scale factor, and DotManager links dots into a singly linked chain
 * that shares one Handler. Calling start on a dot posts a repeating 45 ms tick that moves its
 * scale, and 400 ms later starts the next dot in the chain, so the dots begin pulsing one after
 * another.
 */
package dk.syrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import dk.syrevik.R;

/**
 * Becomes animated when start() is called.
 */
public class Dot extends ImageView {
	private Paint paint;
	private float radius;
	/**
	 * Multiplies the radius in onDraw. It starts at 1 and swings between just under 0 and just
	 * over 1 through getValue.
	 */
	public float scale;
	public Dot nextDot;
	private boolean growing;
	@SuppressWarnings("FieldCanBeLocal") private Runnable tickRunnable;
	
	public Dot(Context context) {
		this(context, null);
	}
	
	public Dot(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private Dot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scale = 1;
		this.growing = false;
		this.paint =  new Paint();
		radius = context.getResources().getDimension(R.dimen.lightDotRadius);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(getWidth()/2, getHeight()/2, radius * scale, paint);
	}
	
	public static class DotManager {
		private Dot last;
		public Dot first;
		public Handler handler;
		
		public DotManager() {
			this.handler = new Handler();
		}
		
		@SuppressWarnings("UnusedReturnValue")
		public final DotManager add(Dot dot) {
			// An empty chain makes the dot both first and last. Otherwise the dot is linked after
			// the current last one.
			if (last == null) {
				first = dot;
				last = dot;
			} else {
				last.setNextDot(dot);
				last = dot;
			}
			return this;
		}
	}
	
	final void setNextDot(Dot nextDot) {
		this.nextDot = nextDot;
	}
	
	public final void start(final Handler handler) {
		tickRunnable = new HandlerRunnable(this, handler);
		handler.postDelayed(tickRunnable, 45);
		// The next dot starts 400 ms later and in turn starts its own successor, so the delays add
		// up along the chain.
		if (nextDot != null) {
			handler.postDelayed(new Runnable() {
				@Override public void run() {
					nextDot.start(handler);
				}
			}, 400);
		}
	}
	
	static class HandlerRunnable implements Runnable {
		final Dot dot;
		private Handler handler;
		
		HandlerRunnable(Dot dot, Handler handler) {
			this.dot = dot;
			this.handler = handler;
		}
		
		@Override public void run() {
			dot.scale += dot.getValue();
			dot.invalidate();
			// Reposts itself, so the tick keeps running every 45 ms on the given handler.
			handler.postDelayed(this, 45);
		}
	}
	
	/**
	 * Direction flips only once scale leaves [0, 1]. From 1 it falls by 0.06 per tick until it is
	 * below 0, then rises until it is above 1, which takes about 17 ticks (roughly 0.77 s) each
	 * way.
	 */
	final float getValue() {
		if (scale < 0) {
			growing = true;
		}
		if (scale > 1) {
			growing = false;
		}
		return growing ? 0.06f : -0.06f;
	}
}
