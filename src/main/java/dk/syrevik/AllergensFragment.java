/*
 * Shows allergen groups as tabs of a ViewPager. Once the activity is created, a loader queries the
 * distinct groups. onLoadFinished wraps that cursor in a new AllergensPageAdapter on the child
 * fragment manager and hands the pager to the tab indicator. The show_settings argument, read in
 * onCreateView, hides one layout view when false, decides whether onStart tracks the screen, and
 * becomes each page's for_quiz flag.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import dk.brivafen.SQLiteCursorLoader;

public class AllergensFragment
		extends Fragment
		implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private static final int groupsLoaderId = "allergen_groups_loader".hashCode();
	
	private boolean showSettings;
	
	ViewPager viewPager;
	TabPageIndicator indicator;
	
	/**
	 * Built this way the fragment has show_settings false, so the extra view is hidden and the
	 * screen is not tracked.
	 */
	public static Fragment newInstance() {
		AllergensFragment fragment = new AllergensFragment();
		Bundle args = createArguments(false);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static Bundle createArguments(boolean showSettings) {
		Bundle args = new Bundle();
		args.putBoolean("show_settings", showSettings);
		return args;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(2130903085, container, false);
		// Fills viewPager and indicator, which onLoadFinished uses later.
		ButterKnife.inject(this, rootView);
		
		// Kept in a field because onStart() reads it later to decide whether to track the screen.
		showSettings = getArguments().getBoolean("show_settings");
		if (!showSettings) {
			rootView.findViewById(2131558540).setVisibility(View.GONE);
		}
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		if (showSettings) {
			App.trackScreen("signup-allergens");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// By this point onCreateView has run, so the injected views exist when the loader's
		// results arrive.
		getLoaderManager().initLoader(groupsLoaderId, null, this);
	}
	
	// Loaders
	
	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// The CASE ranks Parfume, Parabener, Andre konserveringsmidler and Øvrige as 1 to 4. Any
		// other group yields its own text, which SQLite sorts after all numbers, so those four
		// come first and the rest follow alphabetically.
		return new SQLiteCursorLoader(
				getActivity(),
				App.getDatabaseManager().getReadableDatabase(),
				"SELECT DISTINCT allergen_group FROM allergens ORDER BY CASE"
				+ " WHEN allergen_group='Parfume' THEN 1"
				+ " WHEN allergen_group='Parabener' THEN 2"
				+ " WHEN allergen_group='Andre konserveringsmidler' THEN 3"
				+ " WHEN allergen_group='Øvrige' THEN 4"
				+ " ELSE allergen_group"
				+ " END ASC",
				null);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
		// Each load builds a fresh adapter around the new cursor and replaces any earlier one on
		// the pager.
		FragmentStatePagerAdapter pagerAdapter
				= new AllergensFragment$AllergensPageAdapter(getChildFragmentManager(), cursor, showSettings);
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
	
}
