/*
 * Builds one check box per SkinType, labelled from the skin_types string array and checked when
 * the type's bit is set in the shared filter's mask. Ticking or unticking a box sets or clears
 * that bit at once, with no separate apply step.
 */
package dk.syrevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import dk.syrevik.filter.FilterManager$FilterType;
import dk.syrevik.filter.SkinTypeFilter;

/**
 * The skin type tab of the filters screen: one check box per skin type.
 */
public class SkinTypeFilterFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private SkinTypeFilter filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filter comes from the app-wide manager, so changes here are seen wherever that
        // filter is read.
        filter = (SkinTypeFilter) App.getFilterManager().getFilter(FilterManager$FilterType.SKIN_TYPE);
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final String[] labels = getResources().getStringArray(R.array.skin_types);
        for (SkinTypesHelper.SkinType type : SkinTypesHelper.SkinType.values()) {
            final CheckBox checkBox = new CheckBox(getActivity());
            // Labels are matched by ordinal, so the array must list the types in enum order, with
            // at least five entries.
            checkBox.setText(labels[type.ordinal()]);
            // The tag carries the type, so the one shared listener can tell the boxes apart.
            checkBox.setTag(type);
            checkBox.setChecked((filter.mask & type.value) != 0);
            checkBox.setOnCheckedChangeListener(this);
            layout.addView(checkBox);
        }
        return layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int value = ((SkinTypesHelper.SkinType) buttonView.getTag()).value;
        // Mask 3 (normal and dry) with oily ticked becomes 3 | 4 = 7; unticking dry then gives 7 &
        // ~2 = 5.
        filter.mask = isChecked ? filter.mask | value : filter.mask & ~value;
    }
}
