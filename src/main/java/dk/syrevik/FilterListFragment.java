/*
 * Shows the checkable values of one filter type, GROUP or BRAND, as a list. newInstance stores the
 * type name, and onActivityCreated turns it back into a type, gets the shared Filter from the
 * filter manager and starts that type's loader. The loader reads the distinct values of the
 * filter's column. onLoadFinished builds label-sorted items with an "all" item in front.
 * onCheckedChanged keeps the items' check marks and the Filter's active flag and value set in
 * step, changing the shared Filter directly.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import dk.syrevik.filter.Filter;
import dk.syrevik.filter.FilterListAdapter;
import dk.syrevik.filter.FilterListAdapter$FilterItem;
import dk.syrevik.filter.FilterManager$FilterType;
import dk.syrevik.filter.FilterTranslationHelper;
import dk.brivafen.SQLiteCursorLoader;

import java.util.Collections;
import java.util.List;

public class FilterListFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, CompoundButton.OnCheckedChangeListener {

    /**
     * Each type has its own loader id, so group and brand pages keep separate loaders.
     */
    private static final int groupLoaderId = "filter_group_loader".hashCode();
    private static final int brandLoaderId = "filter_brand_loader".hashCode();

    /**
     * Holds the enum name of the filter type; onActivityCreated turns it back with valueOf, so an unknown name
     * throws IllegalArgumentException.
     */
    private static final String ARG_FILTER_TYPE = "._arg_filter";

    private Filter filter;
    private FilterListAdapter listAdapter;

    /**
     * Stores the enum name in the arguments, so the type survives fragment re-creation.
     */
    public static Fragment newInstance(FilterManager$FilterType type) {
        Fragment fragment = new FilterListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FILTER_TYPE, type.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_filter_list,
                container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        Bundle args = getArguments();
        // Fails fast when the fragment was built without newInstance.
        if (args == null || !args.containsKey(ARG_FILTER_TYPE)) {
            throw new IllegalArgumentException("You must specify correct filterType.");
        }
        FilterManager$FilterType filterType = FilterManager$FilterType.valueOf(args.getString(ARG_FILTER_TYPE));

        // get the filter
        this.filter = (Filter) App.getFilterManager().getFilter(filterType);

        int loaderId;
        // Only GROUP and BRAND have a loader; any other type throws.
        switch (filterType) {
            case GROUP:
                loaderId = groupLoaderId;
                break;
            case BRAND:
                loaderId = brandLoaderId;
                break;
            default:
                throw new IllegalArgumentException("Wrong type: " + filterType.toString());
        }

        getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The column name appears twice through %1$s; a column named brand gives "SELECT DISTINCT
        // brand FROM products ORDER BY brand".
        return new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                String.format("SELECT DISTINCT %1$s FROM products ORDER BY %1$s", filter.column),
                null
        );
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // build list of items
        List<FilterListAdapter$FilterItem> items = Lists.newArrayListWithCapacity(cursor.getCount() + 1);
        FilterListAdapter$FilterItem allItem = new FilterListAdapter$FilterItem("all",
                getString(R.string.filter_label_all),
                getString(R.string.filter_text_general));
        // An active filter with no chosen values stands for "all", so the all item starts checked.
        if (filter.active) {
            allItem.checked = true;
        }

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String queryFilter = cursor.getString(0);
            // Rows with a null or empty value get no list item.
            if (Strings.isNullOrEmpty(queryFilter)) {
                continue;
            }

            // Only the label uses the lowercased value; the item's type keeps the raw column
            // value, which is what filter.values holds.
            String label = FilterTranslationHelper.translate(getActivity(), queryFilter.toLowerCase());
            FilterListAdapter$FilterItem groupItem = new FilterListAdapter$FilterItem(queryFilter, label);

            // A row starts checked if the filter is active (all) or if its value is in the chosen
            // set.
            if (filter.active || (filter.values.size() != 0
                    && filter.values.contains(queryFilter))) {
                groupItem.checked = true;
            }

            items.add(groupItem);
            // Sorting happens before the all item is inserted, so only value items are ordered by
            // label.
            Collections.sort(items, new FilterListFragment$LabelComparator(this));
        }

        // The all item is placed at index 0, and onCheckedChanged relies on items.get(0) being it.
        items.add(0, allItem);
        listAdapter = new FilterListAdapter(getActivity(), items, this);
        getListView().setAdapter(listAdapter);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Items are cleared under the adapter's lock, and the list is redrawn only if the adapter
        // asks for change notices.
        if (listAdapter != null) {
            synchronized (listAdapter.lock) {
                listAdapter.items = null;
            }
            if (listAdapter.notifyOnChange) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The button's tag must be its FilterListAdapter$FilterItem.
        FilterListAdapter$FilterItem checkedItem = (FilterListAdapter$FilterItem) buttonView.getTag();
        String clickedFilter = checkedItem.type;
        checkedItem.checked = isChecked;

        List<FilterListAdapter$FilterItem> items = listAdapter.items;
        // Toggling "all" sets every item to the same state and leaves values empty, with active
        // meaning all.
        if (clickedFilter.equals("all")) {
            // check/uncheck all
            for (FilterListAdapter$FilterItem item : items) {
                item.checked = isChecked;
            }
            filter.active = isChecked; // true if checked
            filter.values.clear();
        } else {
            // A single value changed, so "all" can no longer be fully checked.
            FilterListAdapter$FilterItem allItem = items.get(0);
            allItem.checked = false;
            // now that we checked/unchecked what we wanted to add/remove it from the set
            for (FilterListAdapter$FilterItem item : items) {
                if (item.checked) {
                    filter.values.add(item.type);
                    filter.active = false;
                } else {
                    filter.values.remove(item.type);
                    filter.active = false;
                }
            }

            // if all were checked for the group, check the "ALL" checkbox
            if (filter.values.size() == items.size() - 1) {
                // if all items are checked, select ALL!!
                filter.active = true;
                // When every value is checked, the selection collapses to the "all" form: with 3
                // brands all checked, values size 3 equals 4 items minus 1, so active becomes
                // true, values is emptied and every box is checked.
                filter.values.clear();
                for (FilterListAdapter$FilterItem item : items) {
                    item.checked = true;
                }
            }

        }

        // Redraws so the changed check marks, including the all item, show.
        listAdapter.notifyDataSetChanged();
    }
}
