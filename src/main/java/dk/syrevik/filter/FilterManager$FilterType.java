/*
 * The ordinals index FilterManager's filters array, so this order must match that array.
 */
package dk.syrevik.filter;

public enum FilterManager$FilterType {
    SKIN_TYPE, GROUP, BRAND
}
