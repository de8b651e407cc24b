package dk.syrevik;

/**
 * The skin types a product can be made for. Their values are bits: a product's skin_types column
 * holds the sum of its types' values.
 */
public class SkinTypesHelper {

    public enum SkinType {
        NORMAL(1), DRY(2), OILY(4), COMBINED(8), SENSITIVE(16);

        public final int value;

        SkinType(int value) {
            this.value = value;
        }
    }

    /** The type of a name from the catalogue, in any case; null for an unknown name. */
    public static SkinType fromName(String name) {
        for (SkinType type : SkinType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
