/*
 * Loads two cursors for one product id on a background thread, its ingredients and its removed
 * ingredients, and returns them as a Pair. The result is cached between starts and redelivered. A
 * result that is replaced, cancelled or arrives after reset has its cursors closed. Both cursors
 * watch for content changes, which sends this loader into a fresh load.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import dk.brivafen.AsyncLoader;

class ProductDetailsActivity$IngredientsLoader extends AsyncLoader<Pair<Cursor, Cursor>> {
    private SQLiteDatabase database;
    private String ingredientsQuery;
    private String removedIngredientsQuery;
    private String productId;
    /**
     * Last delivered pair; onReset closes its cursors.
     */
    private Pair<Cursor, Cursor> cachedResult;
    /**
     * Registered on both cursors so that a change to either marks the loader's content as changed.
     */
    final ForceLoadContentObserver forceLoadObserver;

    @Override
    public final void onCanceled(Pair<Cursor, Cursor> pair) {
        if (pair != null) {
            if (pair.first != null) {
                pair.first.close();
            }
            if (pair.second != null) {
                pair.second.close();
            }
        }
    }


    public ProductDetailsActivity$IngredientsLoader(Context context, SQLiteDatabase sQLiteDatabase, String ingredientsQuery, String removedIngredientsQuery, String productId) {
        super(context);
        this.database = sQLiteDatabase;
        this.ingredientsQuery = ingredientsQuery;
        this.removedIngredientsQuery = removedIngredientsQuery;
        this.productId = productId;
        forceLoadObserver = new ForceLoadContentObserver();
    }

    @Override
    public final Pair<Cursor, Cursor> loadInBackground() {
        // Each query binds the product id as its only argument.
        Cursor query = this.database.rawQuery(this.ingredientsQuery, new String[]{this.productId});
        if (query != null) {
            // Fill the cursor window
            query.getCount();
            query.registerContentObserver(this.forceLoadObserver);
        }
        Cursor removedQuery = this.database.rawQuery(this.removedIngredientsQuery, new String[]{this.productId});
        if (removedQuery != null) {
            // Counting forces the cursor to load its rows on this background thread rather than
            // later on the UI thread.
            removedQuery.getCount();
            removedQuery.registerContentObserver(this.forceLoadObserver);
        }
        // Either element may be null if its query returned no cursor.
        return new Pair<>(query, removedQuery);
    }

    @Override
    public final void deliverResult(Pair<Cursor, Cursor> pair) {
        // After reset nobody will take the result, so both cursors are closed and nothing is
        // cached.
        if (isReset()) {
            if (pair.first != null) {
                pair.first.close();
            }
            if (pair.second != null) {
                pair.second.close();
                return;
            }
            return;
        }
        // The old pair is held until the new one has been delivered, so a consumer never sees
        // closed cursors.
        Pair<Cursor, Cursor> previousResult = this.cachedResult;
        this.cachedResult = pair;
        if (isStarted()) {
            super.deliverResult(this.cachedResult);
        }
        if (previousResult != null) {
            // A cursor that is also in the new pair is kept open, and one that is already closed
            // is skipped.
            if (previousResult.first != pair.first && !previousResult.first.isClosed()) {
                previousResult.first.close();
            }
            if (previousResult.second != pair.second && !previousResult.second.isClosed()) {
                previousResult.second.close();
            }
        }
    }

    @Override
    protected final void onStartLoading() {
        // A cached pair is handed back at once when loading restarts.
        if (this.cachedResult != null) {
            deliverResult(this.cachedResult);
        }
        // A fresh load runs if content changed while stopped or nothing has been loaded yet.
        if (takeContentChanged() || this.cachedResult == null) {
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        // Stopping cancels any load in flight but keeps the cached pair.
        cancelLoad();
    }

    @Override
    protected final void onReset() {
        // Reset cancels the load and closes and drops the cached cursors, so a later start queries
        // again.
        super.onReset();
        cancelLoad();
        if (this.cachedResult != null) {
            if (this.cachedResult.first != null) {
                this.cachedResult.first.close();
            }
            if (this.cachedResult.second != null) {
                this.cachedResult.second.close();
            }
        }
        this.cachedResult = null;
    }
}
