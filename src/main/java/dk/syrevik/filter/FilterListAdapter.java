/*
 * Shows filter choices from a list of FilterItem objects. getView reuses or inflates an
 * item_filter row and binds its check box to the item's label and checked state. It also tags the
 * box with the item, so the one shared listener can tell which item changed. The text line shows
 * only when the item has text.
 */
package dk.syrevik.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import dk.syrevik.R;

import java.util.List;

/**
 * Rows of checkable filter values. Each check box carries its item as tag.
 */
public class FilterListAdapter extends BaseAdapter {

    public final Object lock = new Object();
    public List<FilterListAdapter$FilterItem> items;
    public boolean notifyOnChange = true;
    private final LayoutInflater inflater;
    private final CompoundButton.OnCheckedChangeListener listener;

    public FilterListAdapter(Context context, List<FilterListAdapter$FilterItem> items,
                             CompoundButton.OnCheckedChangeListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override public int getCount() {
        // A null list counts as empty, so the adapter can exist before its items are set.
        return items == null ? 0 : items.size();
    }

    @Override public FilterListAdapter$FilterItem getItem(int position) {
        // The position must lie within getCount; a null list or an out-of-range position throws.
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes if the list is reordered.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's values, so every field below is rebound.
        final View row = convertView != null ? convertView : inflater.inflate(R.layout.item_filter, parent, false);
        final FilterListAdapter$FilterItem item = getItem(position);
        final CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkbox);
        // The listener is detached while the row is rebound, so only a user's tap reports.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.label);
        checkBox.setChecked(item.checked);
        checkBox.setTag(item);
        checkBox.setOnCheckedChangeListener(listener);
        final TextView text = (TextView) row.findViewById(R.id.text);
        text.setText(item.text);
        // GONE rather than INVISIBLE, so a row without text takes up no space for it.
        text.setVisibility(item.text == null ? View.GONE : View.VISIBLE);
        return row;
    }
}
