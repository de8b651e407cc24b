/*
 * Wraps one product object of the getData result and reads each field by its key through Entity; a
 * key the object lacks gives null.
 */
package dk.syrevik.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Product extends Entity {

    public Product(Map<String, Object> data) {
        super(data);
    }

    public String getProductEan() { return getString("ean"); }

    public String getName() { return getString("name"); }

    public String getDescription() { return getString("description"); }

    public String getVolume() { return getString("volume"); }

    public String getBrand() { return getString("brand"); }

    public String getTargetGroup() { return getString("targetGroup"); }

    /**
     * The value is cast straight to Date, so a value of any other type throws ClassCastException
     * here.
     */
    public Date getUpdatedAt() { return getDate("updatedAt"); }

    public String getProductNumber() { return getString("productNumber"); }

    /** Epoch milliseconds of the last status change, or null when there is none. */
    public Long getStatusUpdatedAt() {
        // A boxed Long keeps the lack of a status change as null instead of turning it into 0.
        Date date = getDate("statusUpdatedAt");
        return date == null ? null : date.getTime();
    }

    public List<String> getSkinTypes() { return getList("skinTypes"); }

    public String getCategoryId() { return getString("categoryId"); }

    /** width, height and urls (w256, w512, w1024), or null. */
    public Map<String, Object> getImage() { return getMap("image"); }

    /**
     * These are the ids of the current ingredients, in the order the object lists them.
     */
    public List<String> getIngredientIds() { return getList("ingredientIds"); }

    /**
     * This reads the key removedIngredientIds, so the previous ingredients are the ids removed
     * from the product.
     */
    public List<String> getPreviousIngredientIds() { return getList("removedIngredientIds"); }
}
