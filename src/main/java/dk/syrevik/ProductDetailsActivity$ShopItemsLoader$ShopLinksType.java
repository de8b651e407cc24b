/*
 * TypeToken subclass that captures the generic type List<ShopLink>, so Gson can read a JSON array
 * into a list of shop links.
 */
package dk.syrevik;

import com.google.gson.reflect.TypeToken;

import dk.syrevik.model.ShopLink;

import java.util.List;

class ProductDetailsActivity$ShopItemsLoader$ShopLinksType extends TypeToken<List<ShopLink>> {
    
    final ProductDetailsActivity$ShopItemsLoader loader;
    
    ProductDetailsActivity$ShopItemsLoader$ShopLinksType(ProductDetailsActivity$ShopItemsLoader shopItemsLoader) {
        this.loader = shopItemsLoader;
    }
}
