/*
 * List adapter over AllergenItem rows. getView recycles row views through a ViewHolder kept in
 * each view's tag and shows the item's text and checked state. It stores the item in the checkbox
 * tag so the shared checkListener can tell which row changed. The row without an allergenName also
 * gets its own background and text rule.
 */
package dk.syrevik;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.List;

class AllergensListFragment$AllergensAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  /**
   * Package-visible so the fragment can flip checked flags directly and then call
   * notifyDataSetChanged.
   */
  List<AllergensListFragment$AllergenItem> items;

  private CompoundButton.OnCheckedChangeListener checkListener;

  @Override public Object getItem(int position) {
    return getItemAt(position);
  }

  public AllergensListFragment$AllergensAdapter(Context context, List<AllergensListFragment$AllergenItem> items, CompoundButton.OnCheckedChangeListener checkListener) {
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.checkListener = checkListener;
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  private AllergensListFragment$AllergenItem getItemAt(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // The position doubles as the id; items carry no stable id of their own.
    return position;
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    // Only fresh views are inflated; a recycled view already holds its ViewHolder in its tag.
    if (view == null) {
      view = inflater.inflate(2130903104, parent, false);
      AllergensListFragment$ViewHolder viewHolder = new AllergensListFragment$ViewHolder(view);
      view.setTag(viewHolder);
    }
    AllergensListFragment$ViewHolder viewHolder = (AllergensListFragment$ViewHolder) view.getTag();
    AllergensListFragment$AllergenItem item = getItemAt(position);
    // Only the header switches to checkedText when checked; other rows always show their title.
    viewHolder.title.setText(item.allergenName == null && item.checked ? item.checkedText : item.title);
    // Detaching the listener first keeps setChecked on a recycled checkbox from firing it while
    // the tag still points at the previous row's item, which would flip that item's state. The tag
    // is swapped before the listener is reattached.
    viewHolder.checkBox.setOnCheckedChangeListener(null);
    viewHolder.checkBox.setChecked(item.checked);
    viewHolder.checkBox.setTag(item);
    viewHolder.checkBox.setOnCheckedChangeListener(checkListener);
    // The header row gets a drawable background; real rows are reset to transparent, since a
    // recycled view may have been a header.
    if (item.allergenName == null) {
      view.setBackgroundResource(2131492939);
    } else {
      view.setBackgroundColor(Color.TRANSPARENT);
    }
    return view;
  }
}
