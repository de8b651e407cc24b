package dk.syrevik;

import com.parse.ParseTestHooks;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric keeps static state between tests of one sandbox: Parse is reset after each test so
 * that the next test's App starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetParse() {
        ParseTestHooks.reset();
    }
}
