/*
 * Parses the map returned by the getData cloud function into typed entity lists and id lists.
 * products, ingredientNames and both removed-id lists are always lists, empty when their key is
 * missing. categories, categoryMetaInfos and allergens are null when their key is missing. This
 * tells a result without those sections apart from one that has them but empty.
 */
package dk.syrevik.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer of the getData cloud function: the catalogue, or with "since" only what changed
 * after that time (delta) and the ids removed since.
 */
public class Result {

    public final boolean delta;
    public final ArrayList<Product> products = new ArrayList<>();
    public final ArrayList<String> removedProductIds;
    public final ArrayList<Category> categories;
    public final ArrayList<CategoryMetaInfo> categoryMetaInfos;
    public final ArrayList<Allergen> allergens;
    public final ArrayList<IngredientName> ingredientNames = new ArrayList<>();
    public final ArrayList<String> removedIngredientNameIds;

    @SuppressWarnings("unchecked")
    public Result(Object cloudResult) {
        final Map<String, Object> result = (Map<String, Object>) cloudResult;
        // Only a Boolean true counts; a missing or non-Boolean delta value makes this a full
        // result.
        delta = Boolean.TRUE.equals(result.get("delta"));
        for (Map<String, Object> item : items(result, "products")) products.add(new Product(item));
        removedProductIds = strings(result, "removedProductIds");
        // The list is made only when the key is present. When the key is absent, items() returns
        // an empty list, so the loop below adds nothing and never touches the null field. The same
        // holds for categoryMeta and allergens.
        categories = result.containsKey("categories") ? new ArrayList<Category>() : null;
        for (Map<String, Object> item : items(result, "categories")) categories.add(new Category(item));
        categoryMetaInfos = result.containsKey("categoryMeta") ? new ArrayList<CategoryMetaInfo>() : null;
        for (Map<String, Object> item : items(result, "categoryMeta")) categoryMetaInfos.add(new CategoryMetaInfo(item));
        allergens = result.containsKey("allergens") ? new ArrayList<Allergen>() : null;
        for (Map<String, Object> item : items(result, "allergens")) allergens.add(new Allergen(item));
        for (Map<String, Object> item : items(result, "ingredients")) ingredientNames.add(new IngredientName(item));
        removedIngredientNameIds = strings(result, "removedIngredientIds");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> result, String key) {
        final List<Map<String, Object>> items = (List<Map<String, Object>>) result.get(key);
        // A missing key gives an empty list, so the constructor's loops need no null check.
        return items == null ? new ArrayList<Map<String, Object>>() : items;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> strings(Map<String, Object> result, String key) {
        // The ids are copied into a new ArrayList, so the field never shares the result map's
        // list; a missing key gives an empty list.
        final List<String> ids = (List<String>) result.get(key);
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }
}
