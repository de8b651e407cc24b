/*
 * Frame layout that hosts a camera preview in a black, centered container with a view finder drawn
 * above it, and manages the camera for subclasses that handle preview frames. startCamera opens a
 * camera, hands it to the preview along with this view as the frame callback, and shows the
 * preview. stopCamera undoes this and releases the camera. The flash methods share the camera
 * field and do nothing while no camera is open. The framing rect is scaled once from view finder
 * coordinates to the preview size and then reused.
 */
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
	private CameraPreview b;
	private ViewFinderView c;
	private Rect d;
	private Camera a;

	public BarcodeScannerView(Context context) {
		// setupLayout is called from the constructor, so a subclass override runs before that
		// subclass's own field initializers.
		super(context);
		setupLayout();
	}

	public BarcodeScannerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setupLayout();
	}

	public void setupLayout() {
		b = new CameraPreview(getContext(), null, null);
		c = new ViewFinderView(getContext());
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.BLACK);
		relativeLayout.addView(b);
		addView(relativeLayout);
		// The view finder is added last, as child index 1, so it draws above the preview container
		// at index 0.
		addView(c);
	}

	// Opens the camera and shows its preview.
	public final void startCamera() {
		a = CameraUtils.getCameraInstance();
		if (a != null) {
			c.setupViewFinder();
			c.invalidate();
			b.setCamera(a, this);
			if (a != null) {
				b.getHolder().addCallback(b);
				b.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				if (b.getHolder().getSurface() != null && b.getHolder().getSurface().isValid()) {
					b.requestLayout();
				} else {
					b.showCameraPreview();
				}
			}
		}
	}

	// Stops the preview and releases the camera.
	public final void stopCamera() {
		if (a != null) {
			b.stopCameraPreview();
			// The preview stops and drops the camera before the camera is released.
			b.setCamera(null, null);
			a.release();
			a = null;
		}
	}

	// Scales the view finder's framing rect to the given size; the result is cached.
	public final synchronized Rect getFramingRectInPreview(int width, int height) {
		if (d == null) {
			Rect rect = c.getFramingRect();
			int viewFinderWidth = c.getWidth();
			int viewFinderHeight = c.getHeight();
			// While the view finder has no rect or zero size, for example before layout, this
			// returns null without caching, so a later call tries again.
			if (rect != null && viewFinderWidth != 0 && viewFinderHeight != 0) {
				Rect scaledRect = new Rect(rect);
				// Each edge is scaled by the target size over the view finder size: a left of 100
				// in a 500-wide finder becomes 200 for width 1000. Multiplying before dividing
				// keeps integer division from dropping the fraction early.
				scaledRect.left = scaledRect.left * width / viewFinderWidth;
				scaledRect.right = scaledRect.right * width / viewFinderWidth;
				scaledRect.top = scaledRect.top * height / viewFinderHeight;
				scaledRect.bottom = scaledRect.bottom * height / viewFinderHeight;
				d = scaledRect;
			} else return null;
		}
		return d;
	}

	public void setFlash(boolean flag) {
		if (a != null && CameraUtils.isFlashSupported(a)) {
			Camera.Parameters parameters = a.getParameters();
			if (flag) {
				// Parameters are written back only when the flash mode actually changes.
				if (parameters.getFlashMode().equals("torch")) return;
				parameters.setFlashMode("torch");
			} else {
				if (parameters.getFlashMode().equals("off")) return;
				parameters.setFlashMode("off");
			}
			a.setParameters(parameters);
		}
	}

	public boolean getFlash() {
		if (a != null && CameraUtils.isFlashSupported(a)) {
			Camera.Parameters parameters = a.getParameters();
			// Flash counts as on only in torch mode.
			return parameters.getFlashMode().equals("torch");
		}
		return false;
	}

	// ZXingScannerView stops the preview when it hands a result on, and resumes it on request.
	public void stopCameraPreview() {
		if (b != null) {
			b.stopCameraPreview();
		}
	}

	protected void resumeCameraPreview() {
		if (b != null) {
			b.showCameraPreview();
		}
	}

	public void setAutoFocus(boolean state) {
		if (b != null) {
			b.setAutoFocus(state);
		}
	}
}
