package dk.syrevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run: with the stand-ins started (AppTestCase), it does the host's part. It starts
 * the app, launches the launcher activity, follows it to the screen it opens, and saves a picture
 * of that screen as target/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample extends AppTestCase {

    @Test
    public void launch() throws Exception {
        final MainActivity launcher = Robolectric.buildActivity(MainActivity.class).create().get();
        Activity screen = launcher;
        if (launcher.isFinishing()) {
            final Class<?> next = Class.forName(shadowOf(launcher).peekNextStartedActivity().getComponent().getClassName());
            screen = Robolectric.buildActivity(next.asSubclass(Activity.class), shadowOf(launcher).getNextStartedActivity()).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        final View view = screen.getWindow().getDecorView().getRootView();
        final Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of " + screen.getClass().getSimpleName() + " as target/launcher.png");
    }
}
