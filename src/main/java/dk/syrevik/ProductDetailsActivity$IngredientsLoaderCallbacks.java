/*
 * Loads a product's ingredients and removed ingredients from the local database, then adds one row
 * per ingredient to the header. onCreateLoader picks two SQL queries, each taking the product id
 * as its ? parameter and yielding a name and an allergic column. onLoadFinished fills the
 * ingredients container from the first cursor and the removed container from the second.
 */
package dk.syrevik;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import dk.syrevik.model.User;

import java.util.List;

class ProductDetailsActivity$IngredientsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Pair<Cursor, Cursor>> {
    
    final ProductDetailsActivity activity;
    
    ProductDetailsActivity$IngredientsLoaderCallbacks(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
    
    @Override
    public final Loader<Pair<Cursor, Cursor>> onCreateLoader(int id, Bundle args) {
        // The default queries, used when the user has no allergens, mark every ingredient as not
        // allergic (0).
        String ingredientsQuery = "SELECT ingredients.name, 0 as allergic FROM products JOIN product_ingredients ON products._id=product_ingredients.product_id, ingredients WHERE products._id=? AND product_ingredients.ingredient_id = ingredients._id";
        String removedIngredientsQuery = "SELECT ingredients.name, 0 as allergic FROM products JOIN removed_product_ingredients ON products._id=removed_product_ingredients.product_id, ingredients WHERE products._id=? AND removed_product_ingredients.ingredient_id = ingredients._id";
        // The current user's allergen ids choose between the default queries and the allergy-aware
        // ones.
        List<String> allergens = User.getCurrent().getList("allergens");
        if (allergens != null && !allergens.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String allergen : allergens) {
                // Quotes are doubled so each id stays a single SQL literal
                stringBuilder.append('\'').append(String.valueOf(allergen).replace("'", "''")).append("',");
            }
            // Drops the trailing comma, so ids a and b give 'a','b'.
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            // An ingredient is flagged 1 when its ref_number matches an ingredient of any chosen
            // allergen. GROUP BY i._id keeps one row per ingredient even with several matches, and
            // ORDER BY pi._id keeps the product's listing order.
            ingredientsQuery = String.format("SELECT i.name, (CASE WHEN aai._id IS NULL THEN 0 ELSE 1 END) as allergic FROM product_ingredients as pi JOIN ingredients as i ON pi.ingredient_id=i._id LEFT JOIN (SELECT * FROM allergens as a JOIN allergen_ingredients as ai ON a._id = ai.allergen_id WHERE  a._id IN (%s)) as aai ON i.ref_number=aai.ref_number WHERE product_id=? GROUP BY i._id ORDER BY pi._id", stringBuilder.toString());
            // The same query, run over the removed ingredients table.
            removedIngredientsQuery = String.format("SELECT i.name, (CASE WHEN aai._id IS NULL THEN 0 ELSE 1 END) as allergic FROM removed_product_ingredients as pi JOIN ingredients as i ON pi.ingredient_id=i._id LEFT JOIN (SELECT * FROM allergens as a JOIN allergen_ingredients as ai ON a._id = ai.allergen_id WHERE  a._id IN (%s)) as aai ON i.ref_number=aai.ref_number WHERE product_id=? GROUP BY i._id ORDER BY pi._id", stringBuilder.toString());
        }
        // Both queries and the activity's product id, which fills each ? parameter, are handed to
        // the loader.
        return new ProductDetailsActivity$IngredientsLoader(this.activity, App.getDatabaseManager().getReadableDatabase(), ingredientsQuery, removedIngredientsQuery, this.activity.productId);
    }
    
    @Override
    public final void onLoadFinished(Loader<Pair<Cursor, Cursor>> loader, Pair<Cursor, Cursor> pair) {
        ProductDetailsActivity$HeaderViewHolder headerViewHolder = this.activity.headerHolder;
        LayoutInflater layoutInflater = headerViewHolder.activity.getLayoutInflater();
        Cursor cursor = pair.first;
        // With no ingredients the whole ingredients section is hidden, and the removed list is not
        // read at all.
        if (cursor == null || cursor.getCount() <= 0) {
            headerViewHolder.ingredientsLayout.setVisibility(View.GONE);
            return;
        }
        // Each cursor is walked from its first row until past its last, adding rows in query
        // order.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            headerViewHolder.addIngredientRow(layoutInflater, headerViewHolder.ingredientsContainer, cursor);
            cursor.moveToNext();
        }
        cursor = pair.second;
        // An empty removed list hides both its heading and its container; otherwise both are shown
        // before the rows are added.
        if (cursor == null || cursor.getCount() <= 0) {
            headerViewHolder.removedIngredients.setVisibility(View.GONE);
            headerViewHolder.removedIngredientsContainer.setVisibility(View.GONE);
            return;
        }
        headerViewHolder.removedIngredients.setVisibility(View.VISIBLE);
        headerViewHolder.removedIngredientsContainer.setVisibility(View.VISIBLE);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            headerViewHolder.addIngredientRow(layoutInflater, headerViewHolder.removedIngredientsContainer, cursor);
            cursor.moveToNext();
        }
    }
    
    @Override
    public final void onLoaderReset(Loader<Pair<Cursor, Cursor>> loader) {
    }
}
