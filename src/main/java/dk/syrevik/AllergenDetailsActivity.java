/*
 * Shows one allergen's name, description and optional web link. createIntent packs the allergen id
 * into the intent. onCreate either finishes when the id is missing or starts a cursor loader that
 * selects that row. onLoadFinished then fills the title, the text and the link visibility from the
 * first row and records a screen view. The uri it stores is what the link's click handler later
 * opens.
 */
package dk.syrevik;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import dk.brivafen.SQLiteCursorLoader;

public class AllergenDetailsActivity
		extends BaseToolbarActivity
		implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * String.hashCode is fixed by the Java spec, so this loader id is the same on every run.
	 */
	private final static int loaderId = "allergen_loader".hashCode();
	private String allergenId;
	
	TextView contentText;
	Uri uri;
	
	public static Intent createIntent(Context context, String allergenId) {
		Intent intent = new Intent(context, AllergenDetailsActivity.class);
		// The key must match the one onCreate reads back.
		intent.putExtra("._allergen_id", allergenId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		allergenId = getIntent().getExtras().getString("._allergen_id");
		
		// A null or empty id finishes the activity without starting the loader, so onLoadFinished
		// never runs for it.
		if (Strings.isNullOrEmpty(allergenId)) {
			finish();
		} else {
			// Starts the allergen loader
			getSupportLoaderManager().initLoader(loaderId, null, this);
		}
	}
	
	@Override
	protected final int getLayoutResource() {
		return 2130903066;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item navigates back and reports the event handled; any other item gets the base
		// class's answer.
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();  
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	// Loaders //

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id is bound to the ? placeholder rather than pasted into the SQL text.
		return new SQLiteCursorLoader(
				this,
				App.getDatabaseManager().getReadableDatabase(),
				"SELECT * FROM allergens WHERE _id= ? ",
				allergenId);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		// A null or empty cursor leaves the screen as inflated: no title, no text, no tracking.
		// Otherwise only the first row is read.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String description = cursor.getString(cursor.getColumnIndex("description"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			
			// A blank url clears any uri from an earlier load, so the click handler cannot open a
			// stale link.
			if (!Strings.isNullOrEmpty(url)) {
				uri = Uri.parse(url);
			} else {
				uri = null;
			}
			
			// Only a scheme equal to exactly "http" or "https" keeps the link; a blank url hides
			// it.
			if (uri == null || uri.getScheme() == null || !(uri.getScheme().equals("http") || uri.getScheme().equals("https"))) {
				findViewById(R.id.module_article_link).setVisibility(View.GONE);
			}
			
			setTitle(name);
			contentText.setText(description);
			
			// The screen view is tagged with the allergen name as a custom dimension.
			App.trackScreen("allergen-detail", ImmutableMap.of(App.Dimension.ALLERGEN_NAME, name));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
