/*
 * Keeps a local SQLite catalogue of products, their current and removed ingredient links,
 * categories, category image metadata, allergens and ingredients, and works out a per-product
 * allergy flag. The helper creates and migrates the schema, currently at version 5. The static
 * write methods take an already open database and start no transaction themselves;
 * markTransactionSuccessful and endTransactionIfOpen work on a transaction begun elsewhere.
 * Allergy flags are stored as AllergicType ordinals. fillProductValues gives each product an
 * initial flag when it is written, and updateAllergicFlags later recomputes it by joining the
 * chosen allergens through allergen_ingredients and ingredients (on ref_number) to the product
 * link tables.
 */
package dk.syrevik.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dk.syrevik.SkinTypesHelper;
import dk.syrevik.model.AllergicType;
import dk.syrevik.model.CategoryMetaInfo;
import dk.brivafen.DatabaseSpec;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hanterer DB-skemaet.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * CASE branch for products whose removed ingredients map to one of the chosen allergens. The
     * %s is filled with a comma-separated list of quoted allergen ids. Flags are stored as enum
     * ordinals, so reordering AllergicType changes the meaning of values already in the database.
     */
    private static final String previouslyAllergicCase = " WHEN _id IN ( SELECT DISTINCT rpi.product_id FROM " +
            "(SELECT _id FROM allergens AS a WHERE a._id IN (%s)) AS a JOIN allergen_ingredients AS ai ON " +
            "a._id=ai.allergen_id JOIN ingredients AS i ON i.ref_number=ai.ref_number JOIN removed_product_ingredients AS rpi " +
            "ON i._id= rpi.ingredient_id) THEN " + AllergicType.PREVIOUSLY_ALLERGIC.ordinal();
    /**
     * Same join as the previous branch but over current product_ingredients. It is placed first in
     * the CASE, so a product that matches both current and removed ingredients ends up ALLERGIC.
     */
    private static final String allergicCase = " WHEN _id IN ( SELECT DISTINCT pi.product_id FROM " +
            "(SELECT _id FROM allergens AS a WHERE a._id IN (%s)) AS a JOIN allergen_ingredients AS ai ON " +
            "a._id=ai.allergen_id JOIN ingredients AS i ON i.ref_number=ai.ref_number JOIN product_ingredients AS pi " +
            "ON i._id= pi.ingredient_id) THEN "+AllergicType.ALLERGIC.ordinal();
    /**
     * Used when no allergens are chosen. Rows flagged NO_INFORMATION keep their flag and every
     * other row becomes SAFE. The explicit IS NULL is needed because a NULL flag compared with !=
     * gives NULL rather than true.
     */
    private static final String clearAllergicFlagsSql = "UPDATE products" +
            " SET allergic_flag = " + AllergicType.SAFE.ordinal() + " WHERE " +
            "allergic_flag != " + AllergicType.NO_INFORMATION.ordinal() + " OR " +
            "allergic_flag IS NULL";
    /**
     * Takes two %s arguments: the first fills allergicCase and the second fills
     * previouslyAllergicCase. The WHERE clause leaves NO_INFORMATION rows untouched.
     */
    private static final String updateAllergicFlagsSql = "UPDATE products SET " +
            "allergic_flag=(CASE" + allergicCase +previouslyAllergicCase +
            " ELSE " + AllergicType.SAFE.ordinal() + " END)  WHERE " +
            "allergic_flag<>" + AllergicType.NO_INFORMATION.ordinal();

    /**
     * For products with no image URL at all, or already marked as placeholders, this copies the
     * cropped image columns of the category_meta row that matches the product's category by both
     * name and type, and sets is_placeholder=1 so later runs refresh those rows as well. When no
     * meta row matches, the subqueries yield NULL.
     */
    public static final String updateProductImagesSql = "UPDATE products"+
            " SET "+String.format("%1$s = (SELECT %2$s FROM categories JOIN category_meta ON (categories.name = category_meta.name AND categories.type=category_meta.type) WHERE categories._id=products.category_id)",
            "img_256",
            "cropped_img_256")+","
            +String.format("%1$s = (SELECT %2$s FROM categories JOIN category_meta ON (categories.name = category_meta.name AND categories.type=category_meta.type) WHERE categories._id=products.category_id)",
            "img_512",
            "cropped_img_512")+","
            +String.format("%1$s = (SELECT %2$s FROM categories JOIN category_meta ON (categories.name = category_meta.name AND categories.type=category_meta.type) WHERE categories._id=products.category_id)",
            "img_1024",
            "cropped_img_1024")+","
            +String.format("%1$s = (SELECT %2$s FROM categories JOIN category_meta ON (categories.name = category_meta.name AND categories.type=category_meta.type) WHERE categories._id=products.category_id)" ,
            "img_ratio",
            "cropped_img_ratio")
            + ","+
            "is_placeholder=1 WHERE (products.img_256 IS NULL AND products."
            +"img_512 IS NULL AND products."
            +"img_1024 IS NULL) OR products.is_placeholder =1";


    /**
     * The file name and schema version are fixed here. Raising the version makes onUpgrade run
     * with the version the installed database had.
     */
    public DatabaseManager(Context context) {
        super(context, "syrevik.db", null, 5);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Sets Danish as the locale of the LOCALIZED collation on each open.
        db.setLocale(new Locale("da"));
    }

    /**
     * Opretter DB-skemaet. Kaldes kun ved tom DB.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseSpec.createTables(db, Database.tables);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step is guarded by oldVersion < n, so upgrading from any older version runs every
        // later step in order. For example, upgrading from version 2 runs the <3 block and the <5
        // block.
        if(oldVersion < 2){
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_product_ingredients_product_id ON product_ingredients (product_id);");
        }
        // Because of the else-if, tables are cleared at most once. From version 1 or 2 the clear
        // happens here and the <4 branch is skipped; from version 3 only the <4 branch clears.
        if(oldVersion < 3) {
            db.execSQL("ALTER TABLE products ADD COLUMN status_updated_at INTEGER;");
            clearTables(db, Database.tables);
        }
        else if(oldVersion < 4){
            clearTables(db, Database.tables);
        }
        if(oldVersion < 5){
            // Version 5 adds the removed-ingredient link table with its index, the placeholder
            // flag (0 by default) and the cropped image columns that updateProductImagesSql reads.
            db.execSQL("CREATE TABLE IF NOT EXISTS  removed_product_ingredients(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "product_id TEXT, "
                    + "ingredient_id TEXT);");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_product_removed_ingredients_product_id ON removed_product_ingredients (product_id);");
            db.execSQL("ALTER TABLE products ADD COLUMN is_placeholder INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE category_meta ADD COLUMN cropped_img_256 TEXT;");
            db.execSQL("ALTER TABLE category_meta ADD COLUMN cropped_img_512 TEXT;");
            db.execSQL("ALTER TABLE category_meta ADD COLUMN cropped_img_1024 TEXT;");
            db.execSQL("ALTER TABLE category_meta ADD COLUMN cropped_img_ratio REAL;");
        }
    }
    /**
     * Sletter indholdet af en eller flere tabeller.
     *
     * @param db     Databasen der skal fjernes data fra.
     * @param tables En vilkaarlig mænge tabeller, der skal foretages sletning fra.
     */
    private static void clearTables(SQLiteDatabase db, DatabaseSpec.Table... tables) {
        // Handles an explicit null passed as the varargs array.
        if (tables == null) {
            return;
        }
        for (DatabaseSpec.Table table : tables) {
            // A null where clause deletes every row but keeps the table.
            db.delete(table.name, null, null);
        }
    }

    /**
     * Does nothing for an empty name. The name is placed into the statement as is, so it must be a
     * plain table name.
     */
    public static void clearTable(SQLiteDatabase database, String tableName) {
        if(!tableName.isEmpty()) {
            database.execSQL("DELETE FROM "+tableName);
        }
    }

    /**
     * Does nothing on null. Marking the transaction is what makes the later endTransaction commit
     * instead of rolling back.
     */
    public static void markTransactionSuccessful(SQLiteDatabase mSqLiteDatabase) {
        if(mSqLiteDatabase != null){
            mSqLiteDatabase.setTransactionSuccessful();
        }
    }

    /**
     * Returns true when a database with an open transaction is given. Without a prior
     * setTransactionSuccessful, endTransaction rolls back.
     */
    public static boolean endTransactionIfOpen(SQLiteDatabase mSqLiteDatabase) {
        boolean ended = false;
        if(mSqLiteDatabase != null && mSqLiteDatabase.inTransaction()) {
            mSqLiteDatabase.endTransaction();
            ended = true;
        }
        return ended;
    }


    /**
     * Indsætter produkter og tilknytter disse tilhoerende ingredienser.
     *
     * @param products List of products
     */
    public static void insertProducts(List<dk.syrevik.model.Product> products, SQLiteDatabase mSqLiteDatabase) {
        // Both ContentValues are reused for the whole list: fillProductValues clears
        // productValues, and the link values are cleared before each row.
        ContentValues productValues = null;
        ContentValues productIngredientValues = new ContentValues();
        for (dk.syrevik.model.Product product : products) {
             productValues = fillProductValues(productValues, product);
            // REPLACE deletes any row with the same _id and inserts a new one. Columns not put
            // here, such as is_placeholder and image columns copied earlier from a category, go
            // back to their defaults.
            mSqLiteDatabase.insertWithOnConflict("products", null, productValues, SQLiteDatabase.CONFLICT_REPLACE);
            String identifier = "product_id = ?";
            String[] productId = new String[]{product.getId()};
            // Both link sets are deleted before reinserting, so the lists replace the stored links
            // rather than adding to them. A null list leaves the product with no links of that
            // kind.
            mSqLiteDatabase.delete("product_ingredients", identifier, productId);
            mSqLiteDatabase.delete("removed_product_ingredients", "product_id = ?", productId);

            List<String> IngredientsId = product.getIngredientIds();
            List<String> PreviousIngredientsId = product.getPreviousIngredientIds();

            if (IngredientsId != null) {
                for (String id : IngredientsId) {
                    productIngredientValues.clear();
                    productIngredientValues.put("product_id", product.getId());
                    productIngredientValues.put("ingredient_id", id);
                    // This is a plain insert, so an id repeated in the list becomes duplicate
                    // rows. The allergy subqueries use DISTINCT, so duplicates do not change the
                    // flags.
                    mSqLiteDatabase.insert("product_ingredients", null, productIngredientValues);
                }
            }
            if (PreviousIngredientsId != null) {
                for (String id : PreviousIngredientsId) {
                    productIngredientValues.clear();
                    productIngredientValues.put("product_id", product.getId());
                    productIngredientValues.put("ingredient_id", id);
                    mSqLiteDatabase.insert("removed_product_ingredients", null, productIngredientValues);
                }
            }
        }
    }

    /**
     * One single-element argument array is reused for each id. Both the product row and its
     * current ingredient links are deleted by product id.
     */
    public static void deleteProducts(List<String> productIds, SQLiteDatabase mSqLiteDatabase) {
        String identifier = "product_id=?";
        String id[] = new String[1];
        for (String productId : productIds) {
            id[0] = productId;
            mSqLiteDatabase.delete("products", "_id=?", id);
            mSqLiteDatabase.delete("product_ingredients", identifier, id);
        }
    }

    public static void insertCategories(List<dk.syrevik.model.Category>  mCategories, SQLiteDatabase mSqLiteDatabase) {
        // Empties the table first, so the list becomes the complete set of categories; an empty
        // list leaves no categories. With REPLACE, a duplicate id in the list keeps its last
        // entry.
        mSqLiteDatabase.delete("categories", null, null);
        for (dk.syrevik.model.Category category : mCategories) {

            ContentValues categoryInsertValues = new ContentValues();
            categoryInsertValues.put("_id", category.getId());
            categoryInsertValues.put("name", category.getCategory());
            categoryInsertValues.put("type", category.getType());
            categoryInsertValues.put("subtype", category.getSubType());

            mSqLiteDatabase.insertWithOnConflict("categories", null, categoryInsertValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void insertCategoryMeta(List<CategoryMetaInfo>  mCategories, SQLiteDatabase mSqLiteDatabase) {
        // Replaces all category metadata in the same way as insertCategories.
        mSqLiteDatabase.delete("category_meta", null, null );
        for (CategoryMetaInfo categoryMeta : mCategories) {

            ContentValues categoryMetaInsertValues = new ContentValues();
            categoryMetaInsertValues.put("_id", categoryMeta.getId());
            categoryMetaInsertValues.put("name", categoryMeta.getCategory());
            categoryMetaInsertValues.put("type", categoryMeta.getType());
            // The image maps are expected to hold Integer width and height and a urls map keyed
            // w256, w512 and w1024. Other value types fail on the casts.
            Map<String, Object> image = categoryMeta.getImage();
            if(image != null){
                putImageValues(image, categoryMetaInsertValues);
            }
            Map<String, Object> croppedImage = categoryMeta.getCroppedImage();
            if(croppedImage != null){
                Integer croppedImagewidth = (Integer)croppedImage.get("width");
                Integer croppedImageheight = (Integer)croppedImage.get("height");
                Map<String, String> croppedImageurls = (Map<String, String>)croppedImage.get("urls");
                // The ratio defaults to 1 when a dimension is missing. For example, 800 by 400
                // gives 2.0. A height of 0 gives Infinity rather than an exception, because the
                // division is done on doubles.
                double ratio = 1;
                if(croppedImagewidth != null && croppedImageheight !=null){
                    ratio = (double)croppedImagewidth / (double)croppedImageheight;
                }
                categoryMetaInsertValues.put("cropped_img_ratio", ratio);
                // A missing URL key leaves that column unset, so it is NULL in the newly inserted
                // row.
                if(croppedImageurls != null) {
                    if (croppedImageurls.containsKey("w256")) {
                        categoryMetaInsertValues.put("cropped_img_256", croppedImageurls.get("w256"));
                    }

                    if (croppedImageurls.containsKey("w512")) {
                        categoryMetaInsertValues.put("cropped_img_512", croppedImageurls.get("w512"));
                    }

                    if (croppedImageurls.containsKey("w1024")) {
                        categoryMetaInsertValues.put("cropped_img_1024", croppedImageurls.get("w1024"));
                    }
                }
            }

            mSqLiteDatabase.insertWithOnConflict("category_meta", null, categoryMetaInsertValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }


    public static void insertAllergens(List<dk.syrevik.model.Allergen> mAllergens, SQLiteDatabase mSqLiteDatabase) {
        // Link rows and allergens are both wiped, so the list replaces every allergen and its
        // ingredient mapping.
        mSqLiteDatabase.delete("allergen_ingredients", null, null);
        mSqLiteDatabase.delete("allergens", null, null);
        for(dk.syrevik.model.Allergen allergen : mAllergens) {
            // An allergen without a group is skipped completely, including its ingredient links,
            // so it can never match in updateAllergicFlags.
            if(allergen.getGroup() != null) {

                ContentValues allergenValues = new ContentValues();
                allergenValues.put("_id", allergen.getId());
                allergenValues.put("name", allergen.getName());
                allergenValues.put("allergen_group", allergen.getGroup());
                allergenValues.put("description", allergen.getDescription());
                allergenValues.put("url", allergen.getUrl());
                mSqLiteDatabase.insertWithOnConflict("allergens", null, allergenValues, SQLiteDatabase.CONFLICT_REPLACE);

                // Ingredient numbers are stored as text in ref_number, which is the column the
                // allergy subqueries join to ingredients.ref_number.
                for (int ingredient : allergen.getIngredients()) {
                    ContentValues allergenIngredientsValues = new ContentValues();
                    allergenIngredientsValues.put("allergen_id", allergen.getId());
                    allergenIngredientsValues.put("ref_number", String.valueOf(ingredient));
                    mSqLiteDatabase.insert("allergen_ingredients", null, allergenIngredientsValues);
                }
            }
        }
    }

    public static void insertIngredients(List<dk.syrevik.model.IngredientName> ingredients, SQLiteDatabase mSqLiteDatabase) {
        // Unlike the category and allergen loaders, this one does not clear the table; rows are
        // upserted by _id, and removals go through deleteIngredients.
        for(dk.syrevik.model.IngredientName ingredient : ingredients) {

            ContentValues ingredientValues = new ContentValues();
            ingredientValues.put("_id", ingredient.getId());
            ingredientValues.put("name", ingredient.getName());
            ingredientValues.put("ref_number", ingredient.getRefNumber());

            mSqLiteDatabase.insertWithOnConflict("ingredients", null, ingredientValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Deletes only from the ingredients table by _id.
     */
    public static void deleteIngredients(List<String> ingredientIds, SQLiteDatabase mSqLiteDatabase) {
        String[] argIdIngred = new String[1];
        String identifierIngred = "_id=?";
        for(String id : ingredientIds) {
            argIdIngred[0] = id;
            mSqLiteDatabase.delete("ingredients", identifierIngred, argIdIngred);
        }
    }


    /**
     * Unlike the static writers, this opens its own writable database. A null or empty list resets
     * flags with clearAllergicFlagsSql.
     */
    public final void updateAllergicFlags(List<String> allergens) {
        String sql;
        if (allergens == null || allergens.isEmpty()) {
            sql = clearAllergicFlagsSql;
        } else {
            // Each id is quoted with sqlEscapeString, which wraps it in single quotes and doubles
            // any inner quotes, and a comma follows each one. For example, ids 3 and 7 become
            // '3','7', after the trailing comma is removed.
            StringBuilder allergenStrBuilder = new StringBuilder();
            for (String id : allergens) {
                // Escaped og citeret som SQL-literal
                allergenStrBuilder.append(DatabaseUtils.sqlEscapeString(id)).append(",");
            }
            // The list is not empty here, so at least one comma exists to remove.
            int lasCommaIdx = allergenStrBuilder.lastIndexOf(",");
            allergenStrBuilder.deleteCharAt(lasCommaIdx);
            // The same id list goes into both CASE branches.
            sql = String.format(updateAllergicFlagsSql, allergenStrBuilder.toString(), allergenStrBuilder.toString());

        }
       SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * Clears and reuses the holder when one is given. Keys that are not put stay out of the
     * values, so they take their column defaults on insert.
     */
    private static ContentValues fillProductValues(ContentValues holder, dk.syrevik.model.Product product) {
        if(holder == null) {
            holder = new ContentValues();
        }
        else{
            holder.clear();
        }
        holder.put("_id", product.getId());
        holder.put("ean", product.getProductEan());
        holder.put("name", product.getName());
        holder.put("description", product.getDescription());
        holder.put("volume", product.getVolume());
        holder.put("brand", product.getBrand());
        holder.put("target_group", product.getTargetGroup());
        holder.put("created_at", product.getUpdatedAt().getTime());
        holder.put("product_number", product.getProductNumber());
        holder.put("status_updated_at", product.getStatusUpdatedAt());
        // The values of the recognised skin type names are added together, and unknown names add
        // 0. Names with values 1 and 4 give 5, and a name listed twice is counted twice.
        int total = 0;
        if (product.getSkinTypes() != null) {
            for (String skinType : product.getSkinTypes()) {
                total += SkinTypesHelper.fromName(skinType) != null ? SkinTypesHelper.fromName(skinType).value : 0;
            }
        }

        holder.put("skin_types", total);
        String categoryId = product.getCategoryId();
        // A null category id is not put, so category_id is NULL and updateProductImagesSql finds
        // no category for the product.
        if(categoryId != null) {
            holder.put("category_id", categoryId);
        }
        Map<String, Object> image = product.getImage();
        if(image != null){
            putImageValues(image, holder);
        }

        // The initial flag is SAFE when the product has current ingredient ids and NO_INFORMATION
        // otherwise, even if it has removed ingredients. updateAllergicFlags never rewrites
        // NO_INFORMATION rows, so such products stay out of allergy matching.
        int allergicFlag = AllergicType.SAFE.ordinal();
        List<String> ingredientIds = product.getIngredientIds();
        if(ingredientIds == null || ingredientIds.isEmpty()){
            allergicFlag = AllergicType.NO_INFORMATION.ordinal();
        }
        holder.put("allergic_flag", allergicFlag);
        return holder;
    }

    /**
     * Shared by products and category metadata to fill img_ratio and img_256, img_512 and
     * img_1024, with the same ratio rule and handling of missing keys as the cropped image block.
     */
    private static void putImageValues(Map<String, Object> image, ContentValues contentValues) {
        Integer width = (Integer)image.get("width");
        Integer height = (Integer)image.get("height");
        Map<String, String> urls = (Map<String, String>)image.get("urls");
        double ratio = 1;
        if(width != null && height !=null){
            ratio = (double)width / (double)height;
        }
        contentValues.put("img_ratio", ratio);
        if(urls != null) {
            if (urls.containsKey("w256")) {
                contentValues.put("img_256", urls.get("w256"));
            }

            if (urls.containsKey("w512")) {
                contentValues.put("img_512", urls.get("w512"));
            }

            if (urls.containsKey("w1024")) {
                contentValues.put("img_1024", urls.get("w1024"));
            }
        }
    }

    /**
     * COUNT(*) returns exactly one row. If moveToFirst still fails, the count stays 0 and the
     * result is false. The cursor is closed in finally even when reading fails.
     */
    @SuppressLint("NewApi")
    public final boolean hasProducts() {
        boolean result = true;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM products", null);
        try {
            long countProducts = 0;
            if (cursor.moveToFirst()) {
                countProducts = cursor.getLong(0);
            }
            result = countProducts > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
