/*
 * Binds a ScanActivity's views: first the base toolbar activity's views, then the scanner view
 * from R.id.scannerView and the bottom bar from R.id.bottom_bar. reset clears them in the same
 * order.
 */
package dk.syrevik;

import android.view.View;

import butterknife.ButterKnife;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ScanActivity target, Object source) {
        View view;
        // Running the base injector first means the subclass also gets every view the base class
        // binds.
        BaseToolbarActivity$$ViewInjector.inject(finder, target, source);
        view = finder.findRequiredView(source, R.id.scannerView, "field 'mScannerView'");
        target.scannerView = (ZXingScannerView) view;
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
        target.bottomBar = view;
    }

    public static void reset(ScanActivity target) {
        BaseToolbarActivity$$ViewInjector.reset(target);
        target.scannerView = null;
        target.bottomBar = null;
    }
}
