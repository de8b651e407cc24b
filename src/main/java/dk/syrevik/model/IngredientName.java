/*
 * Wraps one ingredient object of the getData result, with its name and reference number read as
 * strings.
 */
package dk.syrevik.model;

import java.util.Map;

public class IngredientName extends Entity {

    public IngredientName(Map<String, Object> data) {
        super(data);
    }

    public String getName() { return getString("name"); }

    public String getRefNumber() { return getString("refNumber"); }
}
