/*
 * Lists the allergens of one group with checkboxes and keeps the host activity's selection in
 * step. The group and a quiz flag arrive as arguments. The loader started in onCreateView queries
 * the group's allergens, and onLoadFinished builds rows behind a leading select-all header,
 * checked from the listener's current set. onCheckedChanged pushes every toggle to the listener
 * and keeps header and rows consistent. onAttach requires the activity to implement
 * AllergenManagerListener, and tapping a real row opens its details.
 */
package dk.syrevik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.common.collect.Lists;

import dk.brivafen.SQLiteCursorLoader;

import java.util.List;
import java.util.Set;

public class AllergensListFragment
		extends ListFragment
		implements LoaderManager.LoaderCallbacks<Cursor>, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Each fragment has its own LoaderManager, so sibling pages sharing this id do not collide.
	 */
	private static final int loaderId = "allergens_loader".hashCode();
	
	private AllergensListFragment$AllergensAdapter adapter;
	private String allergenGroup;
	private AllergenManagerListener listener;
	
	public static AllergensListFragment newInstance(String allergenGroup, boolean forQuiz) {
		AllergensListFragment fragment = new AllergensListFragment();
		Bundle args = new Bundle();
		args.putString("allergen_group", allergenGroup);
		args.putBoolean("for_quiz", forQuiz);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903086, container, false);
		
		boolean forQuiz = getArguments().getBoolean("for_quiz");
		// In quiz mode the list's bottom padding is replaced by a dimension resource; the other
		// three sides keep their current values.
		if (forQuiz) {
			View listView = view.findViewById(android.R.id.list);
			if (listView != null) {
				Resources r = getResources();
				int paddingBottom = r.getDimensionPixelSize(2131230836);
				listView.setPadding(
						listView.getPaddingLeft(),
						listView.getPaddingTop(),
						listView.getPaddingRight(),
						paddingBottom);
			}
		}
		
		// Read before initLoader because onCreateLoader binds it into the query.
		allergenGroup = getArguments().getString("allergen_group");
		getLoaderManager().initLoader(loaderId, null, this);
		return view;
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		AllergensListFragment$AllergenItem item = (AllergensListFragment$AllergenItem) listView.getAdapter().getItem(position);
		// The header has no allergen id, so tapping it opens nothing.
		if (item.allergenName != null) {
			startActivity(AllergenDetailsActivity.createIntent(getActivity(), item.allergenName));
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A host without the interface has its ClassCastException rethrown as a
			// RuntimeException with a clearer message.
			listener = (AllergenManagerListener) getActivity();
		} catch (ClassCastException e) {
			throw new RuntimeException("The activity which contains this fragment should implement AllergenManagerListener.");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// Cleared on detach; onCheckedChanged checks for null before notifying.
		listener = null;
	}

	// Loaders //

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new SQLiteCursorLoader(
				getActivity(),
				App.getDatabaseManager().getReadableDatabase(),
				"SELECT _id, name FROM allergens WHERE allergen_group = ? ORDER BY name",
				allergenGroup);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		if (cursor != null) {
			// One extra slot for the header row.
			List<AllergensListFragment$AllergenItem> items = Lists.newArrayListWithCapacity(cursor.getCount() + 1);
			
			// Membership in the host's current set decides each row's initial check.
			Set<String> selectedAllergens = listener.getAllergens();
			
			// The first row has no allergen and toggles the whole group
			AllergensListFragment$AllergenItem allCheckbox = new AllergensListFragment$AllergenItem(getString(2131165342), getString(2131165258), (byte) 0);
			items.add(allCheckbox);
			
			// Stays true until an unselected row is found, so with no rows at all the header
			// starts checked.
			boolean everyItemIsSelected = true;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Column 0 is _id and column 1 is name, matching the query's select list.
				AllergensListFragment$AllergenItem item = new AllergensListFragment$AllergenItem(cursor.getString(0), cursor.getString(1), '\0');
				item.checked = selectedAllergens.contains(item.allergenName);
				if (everyItemIsSelected && !item.checked) {
					everyItemIsSelected = false;
				}
				items.add(item);
				cursor.moveToNext();
			}
			allCheckbox.checked = everyItemIsSelected;
			
			adapter = new AllergensListFragment$AllergensAdapter(getActivity(), items, this);
			this.getListView().setAdapter(adapter);
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
	
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		AllergensListFragment$AllergenItem item = (AllergensListFragment$AllergenItem) checkBox.getTag();
		// Set first, so in the header branch the loop below already sees the header as matching
		// and does not add its null id.
		item.checked = isChecked;
		String allergenName = item.allergenName;
		List<AllergensListFragment$AllergenItem> items = adapter.items;
		
		// A real row updates the host for this one id, then recomputes the header.
		if (allergenName != null) {
			if (listener != null) {
				if (isChecked) {
					listener.addAllergen(allergenName);
				} else {
					listener.removeAllergen(allergenName);
				}
			}
			
			boolean everyItemIsSelected = true;
			// Starts at 1 to skip the header. For example, rows checked, checked, unchecked leave
			// the header unchecked.
			for (int i = 1; i < items.size(); ++i) {
				if (! items.get(i).checked) {
					everyItemIsSelected = false;
					break;
				}
			}
			
			items.get(0).checked = everyItemIsSelected;
		} else {
			// Collects only rows whose state actually changes. For example, checking the header
			// while A is checked and B is unchecked sends just [B].
			List<String> allergenNames = Lists.newArrayList();
			for (AllergensListFragment$AllergenItem i : items) {
				if (i.checked != isChecked) {
					allergenNames.add(i.allergenName);
				}
				i.checked = isChecked;
			}
			if (listener != null) {
				if (isChecked) {
					listener.addAllergens(allergenNames);
				} else {
					listener.removeAllergens(allergenNames);
				}
			}
		}
		
		// Redraws every row so the header and the rows show the updated flags.
		adapter.notifyDataSetChanged();
	}
	
}
