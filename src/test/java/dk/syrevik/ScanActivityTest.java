package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScanActivityTest extends AppTestCase {

    private static final int WIDTH = 640, HEIGHT = 480;

    @Before
    public void signInAndLoad() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
    }

    /**
     * A camera preview frame (its luminance plane) of an EAN-13 code. The screen is in portrait,
     * so the scanner turns the landscape frame a quarter turn before decoding: the bars are rows
     * here and the code's start is at the frame's bottom.
     */
    private static byte[] frame(String ean) throws Exception {
        final BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, HEIGHT / 2, 1);
        final byte[] frame = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            final int column = HEIGHT - 1 - y - HEIGHT / 4;
            final boolean black = column >= 0 && column < code.getWidth() && code.get(column, 0);
            for (int x = 0; x < WIDTH; x++) frame[y * WIDTH + x] = (byte) (black ? 0 : 255);
        }
        return frame;
    }

    private static ScanActivity scan(String ean) throws Exception {
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        final Camera camera = Camera.open();
        final Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        activity.scannerView.onPreviewFrame(frame(ean), camera);
        return activity;
    }

    @Test
    public void scannedCodeOfTheCatalogueOpensItsProduct() throws Exception {
        final ScanActivity activity = scan("5701234567035");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p-baby-shampoo", details.getStringExtra("product_id"));
    }

    @Test
    public void unknownCodeShowsTheNotFoundDialog() throws Exception {
        final ScanActivity activity = scan("400000000000");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ean_not_found), shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
