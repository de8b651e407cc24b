/*
 * Checks that App.onCreate sets up the preferences, Picasso and the database's three tables, and
 * schedules one alarm that repeats daily. A second onCreate adds no alarm. Parse is reset before
 * that second start so that it can initialize again.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;

import com.parse.ParseTestHooks;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestCase {

    @Test
    public void onCreateBuildsSingletonsAndSchedulesTheUpdateAlarmOnce() {
        final App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.getAppPreferences());
        assertNotNull(App.getPicasso());
        Cursor tables = App.getDatabaseManager().getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name IN ('products','allergens','categories')", null);
        // The query names exactly three tables, so a count of 3 means each of them exists.
        assertEquals(3, tables.getCount());
        tables.close();

        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // After the first start there is exactly one scheduled alarm.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().interval);
        // A second start finds the alarm's pending intent and schedules nothing.
        ParseTestHooks.reset();
        // The count is taken before the second start, so any alarm that start adds would show up
        // as a difference.
        final int scheduled = shadowOf(alarmManager).getScheduledAlarms().size();
        app.onCreate();
        assertEquals(scheduled, shadowOf(alarmManager).getScheduledAlarms().size());
        // No update job has run in this test, so an update is still reported as required.
        assertTrue(UpdateService.isUpdateRequired(app));
    }
}
