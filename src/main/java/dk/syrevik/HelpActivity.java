/*
 * Shows help entries, read from the bundled help.json asset, as a list with an up button back to
 * the parent screen.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.common.io.Closeables;
import com.google.gson.Gson;

import dk.syrevik.model.HelpItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public
class HelpActivity extends BaseToolbarActivity {

    /**
     * Set by HelpActivity$$ViewInjector, and it must be in place before onCreate reaches
     * setAdapter.
     */
    ListView listView;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().show();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_light_help);

        HelpItem[] helpItems = null;
        Reader r = null;
        try {
            r = new InputStreamReader(getResources().getAssets().open("help.json"));
            // Gson maps the JSON array straight onto HelpItem[]. An IOException leaves helpItems
            // null.
            helpItems = new Gson().fromJson(r, HelpItem[].class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether or not parsing succeeded.
            Closeables.closeQuietly(r);
        }

        // With no items, the list stays without an adapter and shows nothing.
        if (helpItems != null) listView.setAdapter(new HelpActivity$HelpItemAdapter(this, helpItems));
    }

    @Override
    protected
    void onStart() {
        super.onStart();

        App.trackScreen("help");
    }

    @Override
    public
    boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            // Up returns to the parent activity in this task. Returning true marks the item as
            // handled, so the base class never sees it.
            NavUtils.navigateUpFromSameTask(this);
            result = true;
        } else result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    protected final
    int getLayoutResource() {
        return R.layout.activity_help;
    }
}
