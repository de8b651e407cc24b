/*
 * Scans EAN-8 and EAN-13 barcodes with the camera and looks the code up in the products table. A
 * scan stops the camera, shows a progress dialog and restarts the product loader for that code.
 * When the load finishes, an unknown code is tracked and reported in a dialog whose OK button
 * restarts scanning. A match is tracked with its name and brand and opens ProductDetailsActivity.
 * The camera runs between onResume and onPause.
 */
package dk.syrevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.NavUtils;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.View;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import dk.brivafen.SQLiteCursorLoader;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler;

public class ScanActivity extends BaseToolbarActivity
        implements LoaderCallbacks<Cursor>, ResultHandler {

    private static final int PRODUCT_LOADER_ID = "product_loader".hashCode();
    private static final String productColumns;
    private static final String productQuery;

    static {
        // Column order matters: onLoadFinished reads the columns by index
        Joiner joiner = Joiner.on(", ");
        // This builds SELECT _id, name, brand FROM products WHERE ean = ?, with the scanned code
        // as the one argument.
        productColumns = joiner.join("_id", "name", "brand");
        productQuery = "SELECT " + productColumns
                + " FROM products"
                + " WHERE ean = ?";
    }


    ZXingScannerView scannerView;
    View bottomBar;
    private ProgressDialog progressDialog;
    private String eanCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // scannerView must already be bound when super.onCreate returns, since it is used straight
        // after.
        scannerView.setFormats(ImmutableList.of(BarcodeFormat.EAN_8, BarcodeFormat.EAN_13));

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.progress_loading_perform_search));
    }

    @Override
    protected void onStart() {
        super.onStart();
        App.trackScreen("scan");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered again on every resume, just as it is after the not-found
        // dialog, before the camera starts.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        // The bar is animated in only while it is hidden, so later resumes leave it in place.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            // Slide the bottom bar in from below
            bottomBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getHeight is read inside the run, 500 ms after posting. With a height of 120
                    // px the bar starts 120 px below its place and slides up to 0 over 1000 ms.
                    bottomBar.setTranslationY(bottomBar.getHeight());
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.animate()
                            .translationY(0)
                            .setDuration(1000L)
                            .start();
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    @Override
    public void handleResult(Result result) {
        // Stopping the camera first keeps further scans from arriving while this code is looked
        // up. It restarts only from the not-found dialog or the next onResume.
        scannerView.stopCamera();
        progressDialog.show();
        eanCode = result.getText();
        // Restarted, so that every scan looks up its own code.
        getSupportLoaderManager().restartLoader(PRODUCT_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SQLiteCursorLoader loader = null;
        // Before any scan eanCode is null, and no loader is made.
        if (eanCode != null)
            loader = new SQLiteCursorLoader(this, App.getDatabaseManager().getReadableDatabase(),
                    productQuery, new String[]{eanCode});
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        progressDialog.dismiss();
        // A null cursor counts as no match. The dialog cannot be cancelled, so only OK, which
        // rebinds the handler and starts the camera, resumes scanning.
        if (cursor == null || cursor.getCount() == 0) {
            App.trackEvent("scan", "scanning-unsuccessful",
                    ImmutableMap.of(App.Dimension.EAN_CODE, eanCode));
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.ean_not_found)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    scannerView.setResultHandler(ScanActivity.this);
                                    scannerView.startCamera();
                                }
                            }).show();
        } else {
            cursor.moveToFirst();
            // Only the first matching row is used; indexes 0, 1 and 2 are _id, name and brand, in
            // the order joined into productColumns.
            String product_id = cursor.getString(0);
            String name = cursor.getString(1);
            String brand = cursor.getString(2);
            // ImmutableMap.of rejects null values, so a NULL name or brand is sent empty.
            App.trackEvent("scan", "scanning-successful",
                    ImmutableMap.of(
                            App.Dimension.EAN_CODE, eanCode,
                            App.Dimension.PRODUCT_NAME, Strings.nullToEmpty(name),
                            App.Dimension.PRODUCT_BRAND, Strings.nullToEmpty(brand)));
            ProductDetailsActivity.start(this, product_id, false);
        }
        // Acted on once: a restart must not hand the same result on again.
        getSupportLoaderManager().destroyLoader(PRODUCT_LOADER_ID);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
