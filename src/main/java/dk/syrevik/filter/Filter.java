/*
 * A filter starts active with no chosen values, and reset returns it to that state.
 */
package dk.syrevik.filter;

import android.database.DatabaseUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the products whose column holds one of the chosen values.
 */
public class Filter implements IFilter {

    public final String column;
    public boolean active = true;
    /**
     * Insertion-ordered, so the IN list follows the order values were added, and a duplicate value
     * is kept only once.
     */
    public final Set<String> values = new LinkedHashSet<>();

    public Filter(String column) {
        this.column = column;
    }

    @Override public boolean hasSelection() {
        // True when the filter is active or at least one value is chosen.
        return active || !values.isEmpty();
    }

    @Override public boolean isActive() {
        return active;
    }

    @Override public String buildWhereClause() {
        StringBuilder clause = new StringBuilder(column).append(" IN (");
        String separator = "";
        for (String value : values) {
            // Each value is quoted and escaped by sqlEscapeString, so values a and b give "column
            // IN ('a','b')". An empty set yields "column IN ()".
            clause.append(separator).append(DatabaseUtils.sqlEscapeString(value));
            separator = ",";
        }
        return clause.append(")").toString();
    }

    @Override public void reset() {
        active = true;
        values.clear();
    }
}
