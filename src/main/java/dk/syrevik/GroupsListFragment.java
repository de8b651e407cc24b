/*
 * Lets the user tick allergen groups and turns the ticks into a list of allergen ids for the
 * activity. onStart runs the groups query, whose cursor feeds a GroupsAdapter that writes ticks
 * into checkedGroups through onCheckedChanged. The OK listener then starts the allergens loader.
 * onLoadFinished passes its ids to the activity as an AllergenManagerListener, posts
 * ShowSignUpStep and drops the loader. The selection survives recreation through
 * onSaveInstanceState and onActivityCreated.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Joiner;

import dk.brivafen.SQLiteCursorLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public
class GroupsListFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        CompoundButton.OnCheckedChangeListener {

    /**
     * onCreateLoader and onLoadFinished branch on these ids. Any id other than groupsLoaderId is
     * treated as the allergens query.
     */
    static final int allergensLoaderId = "allergens_loader".hashCode();

    private static final int groupsLoaderId = "groups_loader".hashCode();

    /**
     * Names of the ticked groups. It is package-private so the OK listener can test it for
     * emptiness, and it is passed by reference to each GroupsAdapter.
     */
    Set<String> checkedGroups = new HashSet<>();

    /**
     * Bound to the main looper, so posted steps run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_groups_list, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public final
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the selection that onSaveInstanceState() saved under the same key.
        if (savedInstanceState != null && savedInstanceState.containsKey("checked_groups")) {
            checkedGroups.addAll(savedInstanceState.getStringArrayList("checked_groups"));
        }

        // Detach the adapter while the header view is added, then attach it again
        ListAdapter adapter = getListAdapter();
        setListAdapter(null);
        // This guard keeps at most one intro header on the list.
        if (getListView().getHeaderViewsCount() == 0) {
            TextView textView = (TextView) getActivity().getLayoutInflater()
                    .inflate(R.layout.textview_intro, getListView(), false);
            textView.setText(R.string.tip_select_groups);
            // The false flag makes the header non-selectable, and the header takes list position 0
            // ahead of the cursor rows.
            getListView().addHeaderView(textView, new Object(), false);
        }
        setListAdapter(adapter);
    }

    @Override
    public final
    void onStart() {
        super.onStart();

        App.trackScreen("signup-avoid-drugs");

        // initLoader reuses an existing groups loader, so a repeated onStart delivers the cursor
        // already loaded instead of querying again.
        getLoaderManager().initLoader(groupsLoaderId, null, this);
    }

    @Override
    public final
    void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copied to an ArrayList because Bundle stores string lists, not sets; the lost order does
        // not matter to the HashSet it is restored into.
        outState.putStringArrayList("checked_groups", new ArrayList<>(checkedGroups));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final
    Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader loader;

        // The constant "1 AS _id" gives CursorAdapter the _id column it requires. The CASE gives
        // the four named groups ranks 1 to 4. Other groups keep their text, and since SQLite sorts
        // numbers before text, they follow in name order.
        if (id == groupsLoaderId) loader = new SQLiteCursorLoader(getActivity(),
                App.getDatabaseManager().getReadableDatabase(),
                "SELECT DISTINCT allergen_group, 1 AS _id FROM allergens " +
                        "ORDER BY  CASE " +
                        "WHEN allergen_group='Parfume' THEN 1 " +
                        "WHEN allergen_group='Parabener' THEN 2 " +
                        "WHEN allergen_group='Andre konserveringsmidler' THEN 3 " +
                        "WHEN allergen_group='Øvrige' THEN 4 " +
                        "ELSE allergen_group END ASC",
                null);

        else {
            // Builds a quoted IN list from the selection. With Parfume and Parabener ticked it
            // yields ("Parfume", "Parabener"), in HashSet order. The OK listener starts this
            // loader only when the set is non-empty.
            StringBuilder sb = new StringBuilder("(\"");
            Joiner.on("\", \"").appendTo(sb, checkedGroups.iterator());
            sb.append("\")");
            loader = new SQLiteCursorLoader(getActivity(), App.getDatabaseManager().getReadableDatabase(),
                    String.format("SELECT _id FROM allergens WHERE allergen_group IN %s", sb.toString()),
                    null);
        }

        return loader;
    }

    @Override
    public final
    void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each groups result gets a fresh adapter sharing checkedGroups, so existing ticks show
        // again.
        if (loader.getId() == groupsLoaderId)
            setListAdapter(new GroupsListFragment$GroupsAdapter(getActivity(), cursor, checkedGroups, this));
        else {
            // Column 0 is the _id of each allergen in a ticked group. The cursor starts before the
            // first row, so moveToNext visits every row.
            List<String> allergens = new ArrayList<>();

            while (cursor.moveToNext()) allergens.add(cursor.getString(0));
            ((AllergenManagerListener) getActivity()).addAllergens(allergens);

            // Showing the next step is posted rather than called, so it runs after this callback
            // and destroyLoader have returned.
            handler.post(new GroupsListFragment$ShowSignUpStep(this));

            // Destroying the loader makes the next OK click build a new query from the current
            // ticks. Without this, initLoader would hand back this finished result.
            getLoaderManager().destroyLoader(allergensLoaderId);
        }
    }

    @Override
    public final
    void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GroupsAdapter set the tag to the group name, so the key is the ticked row's name. Set
        // semantics make a repeated add or remove harmless.
        String key = (String) buttonView.getTag();

        if (isChecked) checkedGroups.add(key);
        else checkedGroups.remove(key);
    }
}
