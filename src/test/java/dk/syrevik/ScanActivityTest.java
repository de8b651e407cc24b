/*
 * Tests ScanActivity by feeding the scanner's camera with drawn frames. The setup signs up a user,
 * loads the catalogue and registers one back-facing camera with ShadowCamera, so the scanner has a
 * camera to open. frame draws an EAN-13 code as a luminance plane, and show hands it to that
 * camera's preview callback. openedProduct waits for the details screen to start and returns its
 * product id. Tests check that a known code opens its product and that the scanner reads again
 * after a round trip, and after the not-found dialog.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

public class ScanActivityTest extends AppTestCase {

    /**
     * These sizes must match the preview size set in show; the frame holds 640 × 480 = 307200
     * bytes.
     */
    private static final int WIDTH = 640, HEIGHT = 480;

    @Before
    public void signInAndLoad() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        loadCatalogue();
        final Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * A camera preview frame (its luminance plane) of an EAN-13 code. The screen is in portrait,
     * so the scanner turns the landscape frame a quarter turn before decoding: the bars are rows
     * here and the code's start is at the frame's bottom.
     */
    private static byte[] frame(String ean) throws Exception {
        // A height of 1 gives a single row of bars; HEIGHT / 2 = 240 asks for a matrix at least
        // 240 columns wide.
        final BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, HEIGHT / 2, 1);
        final byte[] frame = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            // The column is 359 − y, so y = 359 gives column 0 and y = 120 gives column 239. With
            // a 240-column matrix, rows 120 to 359 carry the code, with its start at the bottom.
            // All other rows fall out of range and stay white.
            final int column = HEIGHT - 1 - y - HEIGHT / 4;
            final boolean black = column >= 0 && column < code.getWidth() && code.get(column, 0);
            // Each row has one shade across its full width, so every bar is a full horizontal
            // stripe; 0 is black and 255 is white.
            for (int x = 0; x < WIDTH; x++) frame[y * WIDTH + x] = (byte) (black ? 0 : 255);
        }
        return frame;
    }

    /** Hands the frame to the camera that the scanner opened, as its preview would. */
    private static void show(ScanActivity activity, String ean) throws Exception {
        // The field named a of BarcodeScannerView is read through reflection and cast to the
        // Camera the scanner opened.
        final Field opened = BarcodeScannerView.class.getDeclaredField("a");
        opened.setAccessible(true);
        final Camera camera = (Camera) opened.get(activity.scannerView);
        final Camera.Parameters parameters = camera.getParameters();
        // The preview size is set so that the frame's bytes are read as 640 × 480.
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame(ean));
    }

    private static String openedProduct(ScanActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        return details.getStringExtra("product_id");
    }

    @Test
    public void scannedCodeOpensItsProductAndBackOnTheScannerTheNextCodeIsRead() throws Exception {
        final ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        final ScanActivity activity = controller.get();
        show(activity, "5701234567035");
        assertEquals("p-baby-shampoo", openedProduct(activity));

        // The round trip through stop and restart must leave the scanner running, with no extra
        // activity started.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        show(activity, "5701234567011");
        assertEquals("p-mild-shampoo", openedProduct(activity));
    }

    @Test
    public void scannedProductWithoutBrandOpens() throws Exception {
        backEnd.addProduct(JsonParser.parseString("{\"objectId\":\"p-plain-soap\",\"name\":\"Plain Soap\",\"ean\":\"5701234567073\","
                + "\"categoryId\":\"c-shampoo-normal\",\"ingredientIds\":[\"i-aqua\"]}").getAsJsonObject());
        // No update on record: the next run loads the whole catalogue again.
        App.getAppPreferences().edit().remove("UpdateService.LAST_ALLERGENS_UPDATE").commit();
        loadCatalogue();
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        show(activity, "5701234567073");
        assertEquals("p-plain-soap", openedProduct(activity));
    }

    @Test
    public void unknownCodeShowsTheNotFoundDialogAndAfterOkTheScannerReadsAgain() throws Exception {
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // This code has no product in the catalogue, so the not-found dialog must appear and
        // nothing is started.
        show(activity, "400000000000");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ean_not_found), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Idling after OK lets the dismissal be handled before the next frame arrives; that frame
        // must then open its product.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, "5701234567035");
        assertEquals("p-baby-shampoo", openedProduct(activity));
    }
}
