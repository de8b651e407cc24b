/*
 * Turns a fluent description of tables, columns and indexes into CREATE statements and runs them
 * on a SQLite database. table() starts a Table, column() appends one definition string, and
 * index() attaches Index objects whose column names keep their call order. createTables joins each
 * list with commas. IF NOT EXISTS makes repeat calls do nothing for objects already present, and a
 * changed definition is never applied to an existing table.
 */
package dk.brivafen;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares tables, their columns and indexes, and creates them in a database.
 */
public class DatabaseSpec {

	public enum Type { TEXT, INTEGER, REAL }

	public static Table table(String name) {
		return new Table(name);
	}

	public static void createTables(SQLiteDatabase db, Table... tables) {
		for (Table table : tables) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table.name + " (" + TextUtils.join(", ", table.columns) + ")");
			for (Index index : table.indexes) {
				// Each table's indexes are created right after that table's own statement, because
				// an index needs its table to exist.
				db.execSQL("CREATE INDEX IF NOT EXISTS " + index.name + " ON " + table.name
						+ " (" + TextUtils.join(", ", index.columns) + ")");
			}
		}
	}

	public static class Table {
		public final String name;
		final List<String> columns = new ArrayList<>();
		final List<Index> indexes = new ArrayList<>();

		Table(String name) {
			this.name = name;
		}

		/** Adds a column; the constraints follow its type in the column definition. */
		public Table column(String column, Type type, String... constraints) {
			// Example: column("id", Type.INTEGER, "PRIMARY KEY") stores "id INTEGER PRIMARY KEY".
			StringBuilder definition = new StringBuilder(column).append(' ').append(type.name());
			for (String constraint : constraints) {
				definition.append(' ').append(constraint);
			}
			columns.add(definition.toString());
			return this;
		}

		public Table index(Index index) {
			indexes.add(index);
			return this;
		}
	}

	public static class Index {
		final String name;
		final List<String> columns = new ArrayList<>();

		public Index(String name) {
			this.name = name;
		}

		public Index column(String column) {
			columns.add(column);
			return this;
		}
	}
}
