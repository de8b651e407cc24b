/*
 * Started with a URL extra. onCreate loads that URL into the layout's WebView, and the toolbar's
 * home item closes the screen.
 */
package dk.syrevik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a shop's page for a product in a WebView under the toolbar.
 */
public class ShopActivity extends BaseToolbarActivity {

    /**
     * The URL travels under the "._url" extra key, which onCreate reads back.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, ShopActivity.class).putExtra("._url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = (WebView) findViewById(R.id.webview);
        // Links open inside this screen instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("._url"));
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_shop;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen here directly; every other item goes on to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
