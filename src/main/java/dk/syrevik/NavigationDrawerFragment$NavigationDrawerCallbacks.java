/*
 * Interface the host activity must implement; it receives the view of each clicked drawer entry.
 */
package dk.syrevik;

import android.view.View;

public interface NavigationDrawerFragment$NavigationDrawerCallbacks {
    void onMenuItemClick(View view);
}
