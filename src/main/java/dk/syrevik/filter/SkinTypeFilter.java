package dk.syrevik.filter;

/**
 * Keeps the products made for one of the chosen skin types; products.skin_types holds the sum of
 * their SkinTypesHelper values.
 */
public class SkinTypeFilter implements IFilter {

    public int mask = 0;

    @Override public boolean hasSelection() {
        return mask != 0;
    }

    @Override public boolean isActive() {
        return false;
    }

    @Override public String buildWhereClause() {
        return "(skin_types & " + mask + ") != 0";
    }

    @Override public void reset() {
        mask = 0;
    }
}
