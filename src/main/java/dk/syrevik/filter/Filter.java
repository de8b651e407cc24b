package dk.syrevik.filter;

import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the products whose column holds one of the chosen values.
 */
public class Filter implements IFilter {

    public final String column;
    public boolean active = true;
    public final List<String> values = new ArrayList<>();

    public Filter(String column) {
        this.column = column;
    }

    @Override public boolean hasSelection() {
        return active || !values.isEmpty();
    }

    @Override public boolean isActive() {
        return active;
    }

    @Override public String buildWhereClause() {
        StringBuilder clause = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            clause.append(i == 0 ? "" : ",").append(DatabaseUtils.sqlEscapeString(values.get(i)));
        }
        return clause.append(")").toString();
    }

    @Override public void reset() {
        active = true;
        values.clear();
    }
}
