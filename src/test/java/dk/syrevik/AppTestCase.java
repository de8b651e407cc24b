package dk.syrevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.parse.ParseException;
import com.parse.ParseTestHooks;

import dk.syrevik.filter.IFilter;
import dk.syrevik.model.User;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the back-end stand-in and points Parse at it. Robolectric keeps static state between
 * tests of one sandbox: Parse is reset after each test so that the next test's App starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInServer backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new StandInServer(new File("stubs/catalogue.json")).start();
        ParseTestHooks.setServer(backEnd.url());
        // The shop web service's host is reached through the stand-in, as an HTTP proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backEnd.port()));
    }

    @After
    public void stopBackEnd() {
        ParseTestHooks.reset();
        // The filters are the process's state; the next test starts without any.
        for (IFilter filter : App.getFilterManager().filters) filter.reset();
        backEnd.stop();
    }

    /** Runs the update job, as its alarm does, to load the stand-in's catalogue. */
    protected static void loadCatalogue() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
        Robolectric.buildIntentService(UpdateService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Runs the main looper, and the clock in small steps (Picasso delivers its results after a
     * delay), until the condition holds; loaders, Parse and Picasso work on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The allergic flag (an AllergicType ordinal) of a product in the app's database. */
    protected static int flag(String productId) {
        final Cursor c = App.getDatabaseManager().getReadableDatabase()
                .rawQuery("SELECT allergic_flag FROM products WHERE _id=?", new String[]{productId});
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** Shows the fragment in an activity, as a screen of the app does. */
    protected static FragmentActivity host(Fragment fragment) {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Signs up a user with these allergens on the stand-in; the user becomes the current one. */
    protected static User signUp(String email, String... allergens) throws ParseException {
        final User user = new User();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.put("allergens", Arrays.asList(allergens));
        user.signUp();
        return user;
    }
}
