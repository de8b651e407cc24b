package dk.syrevik;

import com.parse.ParseException;
import com.parse.ParseTestHooks;

import dk.syrevik.model.User;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    }

    @After
    public void stopBackEnd() {
        ParseTestHooks.reset();
        backEnd.stop();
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
