package dk.syrevik.filter;

/**
 * One checkable row of a filter list: the value it stands for (type), its label and an optional
 * explanation.
 */
public class FilterListAdapter$FilterItem {
    public final String type;
    public final String label;
    public final String text;
    public boolean checked;

    public FilterListAdapter$FilterItem(String type, String label) {
        this(type, label, null);
    }

    public FilterListAdapter$FilterItem(String type, String label, String text) {
        this.type = type;
        this.label = label;
        this.text = text;
    }
}
