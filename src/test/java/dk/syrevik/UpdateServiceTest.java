/*
 * Tests the background catalogue update end to end under Robolectric. Each test sends the alarm's
 * pending intent, runs the service that its receiver starts, and checks the result in two ways:
 * through the local broadcasts the service sends and through SQL queries on the app's database. A
 * receiver registered before each test records the action of each UP_TO_DATE, UPDATE_FINISHED or
 * UPDATE_ERROR broadcast in order, so a test compares the whole list as one string. The tests
 * cover a full update, a delta update after the stored last-update time is moved back past a day,
 * and an update that fails because the back end is stopped.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import com.google.gson.JsonParser;

import dk.syrevik.model.AllergicType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdateServiceTest extends AppTestCase {

    /**
     * Actions of the watched broadcasts in the order they arrive. JUnit makes a new test instance
     * for each test, so each test starts with an empty list; tests that run the service twice
     * clear it in between.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listenToUpdateBroadcasts() {
        // The filter from actions() records only the three update outcomes, so other local
        // broadcasts never show in the list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, actions());
    }

    /** Fires the daily alarm and runs the service that its receiver starts. */
    private void runUpdateFromAlarm() throws Exception {
        // getBroadcast with FLAG_NO_CREATE returns null when no matching pending intent exists, so
        // the send below throws and the test fails if the alarm was never set.
        final Application app = RuntimeEnvironment.getApplication();
        // The pending intent that App.onCreate gave the alarm.
        PendingIntent.getBroadcast(app, 0, new Intent(app, UpdateAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE).send();
        // Idling the main looper delivers the alarm broadcast, whose receiver is expected to start
        // the service.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService gives the next intent passed to startService, or null if none was
        // started.
        final Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // onHandleIntent is called directly on the test thread, so the whole update runs
        // synchronously before the next line.
        Robolectric.buildIntentService(UpdateService.class, started).create().get().onHandleIntent(started);
        // LocalBroadcastManager posts its broadcasts to the main looper, so they reach the
        // recording receiver only after it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IntentFilter actions() {
        final IntentFilter filter = new IntentFilter("dk.syrevik.intent.action.UP_TO_DATE");
        filter.addAction("dk.syrevik.intent.action.UPDATE_FINISHED");
        filter.addAction("dk.syrevik.intent.action.UPDATE_ERROR");
        return filter;
    }

    /**
     * Returns the first column of the first row as text, or null when the query gives no rows, so
     * a count compares as a string such as "6".
     */
    private static String value(String sql) {
        final Cursor c = App.getDatabaseManager().getReadableDatabase().rawQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void fullUpdateFillsTablesAndFlagsTheSignedInUsersAllergens() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        runUpdateFromAlarm();

        assertEquals("[dk.syrevik.intent.action.UPDATE_FINISHED]", broadcasts.toString());
        assertEquals("6", value("SELECT COUNT(*) FROM products"));
        assertEquals("5", value("SELECT COUNT(*) FROM allergens"));
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("p-fresh-shampoo"));
        assertEquals(AllergicType.PREVIOUSLY_ALLERGIC.ordinal(), flag("p-mild-shampoo"));
        assertEquals(AllergicType.SAFE.ordinal(), flag("p-baby-shampoo"));
        assertEquals(AllergicType.NO_INFORMATION.ordinal(), flag("p-night-cream"));
        // A product without an image gets its category's cropped image as a placeholder.
        assertEquals("http://images.example/cream-cropped-256.png|1",
                value("SELECT img_256 || '|' || is_placeholder FROM products WHERE _id='p-night-cream'"));

        // Right after an update nothing is stale: the next run asks nothing and reports up to date.
        broadcasts.clear();
        final Intent again = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
        Robolectric.buildIntentService(UpdateService.class, again).create().get().onHandleIntent(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dk.syrevik.intent.action.UP_TO_DATE]", broadcasts.toString());
    }

    @Test
    public void deltaUpdateAddsAndRemovesOnlyWhatChanged() throws Exception {
        // A first full run fills the database, so the second run has something to change.
        runUpdateFromAlarm();
        backEnd.removeProduct("p-dry-shampoo");
        backEnd.addProduct(JsonParser.parseString("{\"objectId\":\"p-new\",\"name\":\"New Shampoo\","
                + "\"categoryId\":\"c-shampoo-dry\",\"ingredientIds\":[\"i-aqua\"]}").getAsJsonObject());
        // The data is a day and a bit old: the service asks only for changes since then.
        App.getAppPreferences().edit().putLong("UpdateService.LAST_ALLERGENS_UPDATE",
                System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 1000).apply();
        broadcasts.clear();
        runUpdateFromAlarm();

        assertEquals("[dk.syrevik.intent.action.UPDATE_FINISHED]", broadcasts.toString());
        assertEquals(null, value("SELECT _id FROM products WHERE _id='p-dry-shampoo'"));
        assertEquals("New Shampoo", value("SELECT name FROM products WHERE _id='p-new'"));
        // Still 6: one product was removed and one added, so 6 − 1 + 1 = 6.
        assertEquals("6", value("SELECT COUNT(*) FROM products"));
    }

    @Test
    public void networkErrorReportsUpdateErrorAndLeavesTheDatabaseAlone() throws Exception {
        backEnd.stop();
        runUpdateFromAlarm();
        assertEquals("[dk.syrevik.intent.action.UPDATE_ERROR]", broadcasts.toString());
        // No update has succeeded earlier in this test, so a count of 0 shows that the failed run
        // wrote no products.
        assertEquals("0", value("SELECT COUNT(*) FROM products"));
    }
}
