package dk.syrevik;

/**
 * Runnable calling drawerToggle.syncState(). drawerToggle must be assigned before it runs.
 */
class NavigationDrawerFragment$SyncToggleState implements Runnable {
    final NavigationDrawerFragment fragment;

    NavigationDrawerFragment$SyncToggleState(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
