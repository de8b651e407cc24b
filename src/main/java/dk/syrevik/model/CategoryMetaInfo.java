/*
 * Adds the image and croppedImage maps to a category's keys; either is null when the object lacks
 * it.
 */
package dk.syrevik.model;

import java.util.Map;

public class CategoryMetaInfo extends Category {

    public CategoryMetaInfo(Map<String, Object> data) {
        super(data);
    }

    public Map<String, Object> getImage() { return getMap("image"); }

    public Map<String, Object> getCroppedImage() { return getMap("croppedImage"); }
}
