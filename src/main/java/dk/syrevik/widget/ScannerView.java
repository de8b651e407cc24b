package dk.syrevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerView extends ZXingScannerView {
	
	public ScannerView(Context context) {
		super(context);
	}
	
	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override public final void setupLayout() {
		super.setupLayout();
		// This must run after super.setupLayout(), which adds the children; index 1 is the second child
		// added.
		getChildAt(1).setVisibility(View.INVISIBLE);
	}
}
