/*
 * Shows a fixed layout under the base toolbar with its own up icon; pressing that home button
 * behaves like the back button instead of navigating to a parent activity.
 */
package dk.syrevik;

import android.os.Bundle;
import android.view.MenuItem;

public class DisclaimerActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().show();
        getSupportActionBar().setHomeAsUpIndicator(2130837653);
    }

    @Override
    protected final int getLayoutResource() {
        return 2130903068;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
