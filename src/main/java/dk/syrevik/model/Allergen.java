/*
 * Wraps one allergen object of the getData result; each getter reads one key of its map through
 * Entity, and a key the object lacks gives null rather than an error.
 */
package dk.syrevik.model;

import java.util.List;
import java.util.Map;

public class Allergen extends Entity {

    public Allergen(Map<String, Object> data) {
        super(data);
    }

    public String getName() { return getString("name"); }

    public String getGroup() { return getString("group"); }

    public String getDescription() { return getString("description"); }

    public String getUrl() { return getString("url"); }

    /** Reference numbers of the ingredients that carry this allergen. */
    public List<Integer> getIngredients() { return getList("ingredients"); }
}
