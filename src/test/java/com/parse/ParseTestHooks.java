package com.parse;

/**
 * Reaches Parse's package-private statics: the server the SDK talks to, and the reset that lets
 * the next test's App initialize Parse again in the same sandbox.
 */
public final class ParseTestHooks {

    private ParseTestHooks() {
    }

    public static void setServer(String url) {
        ParseObject.server = url;
        // Parse retries a failed request with growing delays; short ones keep error tests quick.
        ParseRequest.setDefaultInitialRetryDelay(10);
    }

    public static void reset() {
        ParseUser.logOut();
        // The eventually queue's connectivity listener is never registered under Robolectric.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
