/*
 * Wraps one category object of the getData result; its category, type and subtype keys are read as
 * strings, and a missing key gives null.
 */
package dk.syrevik.model;

import java.util.Map;

public class Category extends Entity {

    public Category(Map<String, Object> data) {
        super(data);
    }

    public String getCategory() { return getString("category"); }

    public String getType() { return getString("type"); }

    public String getSubType() { return getString("subtype"); }
}
