/*
 * Chooses which labels a product row shows. FAVORITE shows no allergen label, ALLERGENS shows no
 * favorite label, and BOTH and PREVIOUSLY_UNSAFE_SHOW show both.
 */
package dk.syrevik;

public enum ProductViewHolder$Strategy {
    PREVIOUSLY_UNSAFE_SHOW,
    BOTH,
    FAVORITE,
    ALLERGENS;

    /**
     * The strategy must be non-null, since equals is called on it.
     */
    public static boolean showsAllergen(ProductViewHolder$Strategy strategy) {
        return strategy.equals(BOTH) || strategy.equals(ALLERGENS) || strategy.equals(PREVIOUSLY_UNSAFE_SHOW);
    }

    public static boolean showsFavorite(ProductViewHolder$Strategy strategy) {
        return strategy.equals(BOTH) || strategy.equals(FAVORITE) || strategy.equals(PREVIOUSLY_UNSAFE_SHOW);
    }
}
