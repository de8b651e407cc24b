/*
 * Tests DatabaseManager's catalogue inserts and its allergic-flag computation directly, with no
 * network involved. A Result built from plain maps is written into the writable database with the
 * static insert methods, in the order products, allergens, ingredients. Then updateAllergicFlags
 * is run with a list of allergen ids, and each product's flag is read back through the inherited
 * flag helper. A second run with no allergens and a raw query on skin_types check the reset and
 * the skin-type sum.
 */
package dk.syrevik.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.ImmutableMap;

import dk.syrevik.App;
import dk.syrevik.AppTestCase;
import dk.syrevik.model.AllergicType;
import dk.syrevik.model.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DatabaseManagerTest extends AppTestCase {

    /**
     * Builds one product row whose name is its id and whose updatedAt is fixed. Its skin types are
     * dry, oily and unknown, which the last check expects to sum to 6.
     */
    private static Map<String, Object> product(String id, List<String> ingredients, List<String> removed) {
        return new ImmutableMap.Builder<String, Object>().put("objectId", id).put("name", id)
                .put("updatedAt", new Date(1000)).put("ingredientIds", ingredients)
                .put("removedIngredientIds", removed).put("skinTypes", Arrays.asList("dry", "oily", "unknown"))
                .build();
    }

    @Test
    public void allergicFlagsFollowCurrentAndRemovedIngredients() {
        // Five products cover the combinations: nickel only in the current ingredients, only among
        // the removed ones, in both, water alone, and no current ingredients at all. The metals
        // allergen lists ingredient 1, which is nickel's refNumber, and the checks expect it to
        // catch nickel and not water.
        final Result catalogue = new Result(ImmutableMap.of(
                "products", Arrays.asList(
                        product("allergic", Arrays.asList("nickel"), Collections.<String>emptyList()),
                        product("previously", Arrays.asList("water"), Arrays.asList("nickel")),
                        product("both", Arrays.asList("nickel"), Arrays.asList("nickel")),
                        product("safe", Arrays.asList("water"), Collections.<String>emptyList()),
                        product("unknown", Collections.<String>emptyList(), Arrays.asList("nickel"))),
                "allergens", Arrays.asList(ImmutableMap.of("objectId", "metals", "name", "Metals",
                        "group", "Metals", "ingredients", Arrays.asList(1))),
                "ingredients", Arrays.asList(
                        ImmutableMap.of("objectId", "nickel", "name", "Nickel", "refNumber", "1"),
                        ImmutableMap.of("objectId", "water", "name", "Aqua", "refNumber", "2"))));
        final DatabaseManager db = App.getDatabaseManager();
        final SQLiteDatabase sql = db.getWritableDatabase();
        DatabaseManager.insertProducts(catalogue.products, sql);
        DatabaseManager.insertAllergens(catalogue.allergens, sql);
        DatabaseManager.insertIngredients(catalogue.ingredientNames, sql);

        // The expected rule: a current allergen ingredient gives ALLERGIC even when it is also
        // listed as removed. One found only among the removed gives PREVIOUSLY_ALLERGIC. A product
        // with no current ingredients stays NO_INFORMATION despite its removed nickel.
        db.updateAllergicFlags(Arrays.asList("metals"));
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("allergic"));
        assertEquals(AllergicType.PREVIOUSLY_ALLERGIC.ordinal(), flag("previously"));
        assertEquals(AllergicType.ALLERGIC.ordinal(), flag("both"));
        assertEquals(AllergicType.SAFE.ordinal(), flag("safe"));
        assertEquals(AllergicType.NO_INFORMATION.ordinal(), flag("unknown"));

        // No allergens: everything with information is safe again.
        db.updateAllergicFlags(Collections.<String>emptyList());
        assertEquals(AllergicType.SAFE.ordinal(), flag("allergic"));
        assertEquals(AllergicType.NO_INFORMATION.ordinal(), flag("unknown"));

        // Skin types are summed from their values: dry 2 + oily 4, an unknown name adds nothing.
        Cursor c = sql.rawQuery("SELECT skin_types FROM products WHERE _id='safe'", null);
        c.moveToFirst();
        assertEquals(6, c.getInt(0));
        c.close();
    }
}
