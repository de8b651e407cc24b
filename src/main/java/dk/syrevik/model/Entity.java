/*
 * Holds one cloud object's key-value map and reads typed values from it by key; an absent key
 * gives null.
 */
package dk.syrevik.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One object of the getData cloud result, read by its keys.
 */
abstract class Entity {

    final Map<String, Object> data;

    Entity(Map<String, Object> data) {
        this.data = data;
    }

    public String getId() {
        return getString("objectId");
    }

    /**
     * Any non-null value becomes its toString(), so a number stored under the key comes back as
     * its decimal text.
     */
    String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Only the list itself is cast; its elements are not checked, so a wrong element type shows up
     * only where an element is used.
     */
    @SuppressWarnings("unchecked")
    <T> List<T> getList(String key) {
        return (List<T>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> getMap(String key) {
        return (Map<String, Object>) data.get(key);
    }

    Date getDate(String key) {
        return (Date) data.get(key);
    }
}
