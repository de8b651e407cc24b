/*
 * Base activity whose subclasses supply a layout; onCreate sets that layout, injects views, then
 * installs the injected toolbar as the action bar with the up button enabled.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

public abstract class BaseToolbarActivity extends BaseActivity {

    Toolbar toolbar;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int layoutResource = getLayoutResource();
        setContentView(layoutResource);

        // Injection must follow setContentView and come before setSupportActionBar, or toolbar is
        // still null.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
