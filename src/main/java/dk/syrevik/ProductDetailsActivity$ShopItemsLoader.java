/*
 * Fetches the web shops that sell a product, looked up by EAN and an optional product number, from
 * a shop service. It parses the JSON reply into a list of ShopLink on a background thread. Any
 * failure is logged and yields null instead of a list.
 */
package dk.syrevik;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.syrevik.model.ShopLink;
import dk.brivafen.AsyncLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

class ProductDetailsActivity$ShopItemsLoader
extends AsyncLoader<List<ShopLink>> {
    private final String ean;
    private final String productNumber;

    @Override
    public final List<ShopLink> loadInBackground() {
        // For ean 123 and product number 45 the request becomes ...?ean=123&productNo=45; with a
        // null or empty product number only the ean parameter is sent.
        String str = "http://shop-api.example/ProductUrl/Webshops?ean=" + this.ean;
        if (!Strings.isNullOrEmpty(this.productNumber)) {
            str = str + "&productNo=" + this.productNumber;
        }
        Reader bufferedReader = null;
        try {
            URLConnection openConnection = new URL(str).openConnection();
            // IDENTITY naming means JSON keys must match the ShopLink field names exactly.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
            bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            // The ShopLinksType object supplies the generic list type that Gson needs to build a
            // List<ShopLink>.
            return gson.fromJson(bufferedReader, new ProductDetailsActivity$ShopItemsLoader$ShopLinksType(this).getType());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Load problem", e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(getClass().getSimpleName(), "Reader close throws", e);
                }
            }
        }
    }

    public ProductDetailsActivity$ShopItemsLoader(Context context, String ean, String productNumber) {
        super(context);
        this.ean = ean;
        this.productNumber = productNumber;
    }
}
