package dk.brivafen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Loads the rows of a raw query in the background.
 */
public class SQLiteCursorLoader extends AsyncLoader<Cursor> {

	private final SQLiteDatabase database;
	private final String sql;
	private final String[] args;

	public SQLiteCursorLoader(Context context, SQLiteDatabase database, String sql, String... args) {
		super(context);
		this.database = database;
		this.sql = sql;
		this.args = args;
	}

	@Override public Cursor loadInBackground() {
		Cursor cursor = database.rawQuery(sql, args);
		// Fills the cursor window here, off the main thread.
		cursor.getCount();
		return cursor;
	}
}
