package dk.syrevik;

/**
 * Runnable calling drawerToggle.syncState(). drawerToggle must be assigned before it runs.
 */
class NavigationDrawerFragment$2 implements Runnable {
    final NavigationDrawerFragment fragment;

    NavigationDrawerFragment$2(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
