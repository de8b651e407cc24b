/*
 * Shows each row of the groups cursor as a checkbox, labelled with the group name from column 0
 * and checked when that name is in the shared selection set. GroupsListFragment supplies both the
 * set and the listener and acts as that listener, so each tick updates the same set the adapter
 * reads.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;

import java.util.Set;

class GroupsListFragment$GroupsAdapter extends CursorAdapter {
      /**
       * This is the same Set instance the fragment holds, passed by reference, so recycled rows
       * match ticks made anywhere in the list.
       */
      private Set<String> checkedGroups;
      private CompoundButton.OnCheckedChangeListener checkedChangeListener;
      
        public GroupsListFragment$GroupsAdapter(Context context, Cursor cursor, Set<String> checkedGroups,
                CompoundButton.OnCheckedChangeListener checkedChangeListener) {
                // The false argument turns off auto-requery of the cursor.
                super(context, cursor, false);
        this.checkedGroups = checkedGroups;
        this.checkedChangeListener = checkedChangeListener;
              }
      
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // No listener is attached here. CursorAdapter calls bindView right after newView, and
        // bindView attaches it.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).
                inflate(R.layout.item_allergen_group, parent, false);
        String string = cursor.getString(0);
        checkBox.setText(string);
        checkBox.setChecked(checkedGroups.contains(string));
        checkBox.setTag(string);
        return checkBox;
        }
      
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
        CheckBox checkBox = (CheckBox) view;
        String string = cursor.getString(0);
        checkBox.setText(string);
        // The listener comes off before setChecked because the tag still names the previous row.
        // If a recycled view moved from "Parfume" to "Parabener", onCheckedChanged would otherwise
        // fire and add or remove "Parfume".
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedGroups.contains(string));
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        checkBox.setTag(string);
      }
}
