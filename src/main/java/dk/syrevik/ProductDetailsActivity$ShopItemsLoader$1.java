package dk.syrevik;

import com.google.gson.reflect.TypeToken;

import dk.syrevik.model.ShopLink;

import java.util.List;

class ProductDetailsActivity$ShopItemsLoader$1 extends TypeToken<List<ShopLink>> {
    
    final ProductDetailsActivity$ShopItemsLoader loader;
    
    ProductDetailsActivity$ShopItemsLoader$1(ProductDetailsActivity$ShopItemsLoader shopItemsLoader) {
        this.loader = shopItemsLoader;
    }
}
