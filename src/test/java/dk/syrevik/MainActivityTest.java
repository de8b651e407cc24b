/*
 * Checks MainActivity as the launcher. With no user, it finishes during create and starts
 * IntroActivity. With a signed-up user, setup shows the user's address in the drawer, puts
 * ProductsFragment in the container and starts UpdateService, which the test then runs itself. The
 * test then walks the drawer items and toolbar actions: some swap the fragment in the container,
 * others start another activity.
 */
package dk.syrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launcherWithoutUserOpensTheIntro() {
        // A screen that finishes in onCreate is not started.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenRunsTheDueUpdateWithDotsAndItsDrawerOpensScreens() throws Exception {
        signUp("anna@example.dk", "a-linalool");
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        assertEquals("anna@example.dk", ((TextView) main.findViewById(R.id.drawer_user_name)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductsFragment);

        // No catalogue yet: the update is due, and the dots show until it is finished.
        assertEquals(View.VISIBLE, main.loadingDots.getVisibility());
        // The service start is only recorded by Robolectric, so the test builds the service and
        // calls onHandleIntent itself. The update runs here, and the dots are then expected to
        // hide.
        final Intent update = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildIntentService(UpdateService.class, update).create().get().onHandleIntent(update);
        waitFor(() -> main.loadingDots.getVisibility() == View.GONE);

        // Fragment swaps happen later and are waited for. Started activities are read at once, and
        // getNextStartedActivity consumes each intent, so the next assertion sees the next start.
        main.findViewById(R.id.drawer_push_favorites).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FavoritesFragment);
        main.findViewById(R.id.drawer_trend).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
        main.findViewById(R.id.drawer_adjusting_allergic).performClick();
        assertEquals(MyAllergensActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.toolbar.getMenu().performIdentifierAction(R.id.action_scan, 0);
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.toolbar.getMenu().performIdentifierAction(R.id.action_help, 0);
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Takes the activity through pause, stop and destroy, so its teardown runs in this test
        // too.
        controller.pause().stop().destroy();
    }
}
