package dk.syrevik.filter;

import android.content.Context;

import dk.syrevik.R;

/**
 * Turns filter values from the catalogue (lower case) into the labels shown for them.
 */
public class FilterTranslationHelper {

    /** The label of a known value (res/values/filters.xml), otherwise the value itself. */
    public static String translate(Context context, String value) {
        final String[] values = context.getResources().getStringArray(R.array.filter_values);
        final String[] labels = context.getResources().getStringArray(R.array.filter_labels);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return labels[i];
            }
        }
        return value;
    }
}
