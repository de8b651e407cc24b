/*
 * Hosts an IntroFragment in the content area. On recreation the fragment manager brings back the
 * existing fragment, so a new one is added only on first creation.
 */
package dk.syrevik;

import android.os.Bundle;

public
class IntroActivity extends BaseActivity {
    @Override
    protected
    void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        if (savedState == null) getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new IntroFragment()).commit();
    }
}
