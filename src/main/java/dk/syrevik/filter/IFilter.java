package dk.syrevik.filter;

/**
 * A restriction on the products grid.
 */
public interface IFilter {

    /** True when any value is chosen, or all of them. */
    boolean hasSelection();

    /** True when every value is chosen, so the filter lets every product through. */
    boolean isActive();

    /** The SQL condition on the products table for the chosen values. */
    String buildWhereClause();

    /** Back to every value chosen. */
    void reset();
}
