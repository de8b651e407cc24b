/*
 * Declares the SQLite schema as data for DatabaseSpec: each entry names a table, its columns with
 * storage types and constraints, and optional indexes. The products, ingredients, allergens,
 * categories and category_meta tables use TEXT primary keys. The link tables use autoincrement
 * integer ids and refer to other rows through TEXT columns.
 */
package dk.syrevik.db;

import dk.brivafen.DatabaseSpec;

public class Database extends DatabaseSpec {

  /**
   * No column declares a foreign key, so removing a product does not remove its
   * product_ingredients rows; UpdateService clears those tables itself on full loads. Both product
   * link tables are indexed on product_id for lookups by product. allergen_ingredients links an
   * allergen to ingredients through ref_number, not the ingredient id. In categories,
   * SubcategoriesActivity filters on type and name and reads _id and subtype. is_placeholder
   * defaults to 0 when an insert omits it.
   */
  public static final Table[] tables = new Table[]{
      table("products")
          .column("_id", Type.TEXT, "PRIMARY KEY")
          .column("ean", Type.TEXT)
          .column("name", Type.TEXT)
          .column("description", Type.TEXT)
          .column("volume", Type.TEXT)
          .column("brand", Type.TEXT)
          .column("target_group", Type.TEXT)
          .column("img_256", Type.TEXT)
          .column("img_512", Type.TEXT)
          .column("img_1024", Type.TEXT)
          .column("img_ratio", Type.REAL)
          .column("category_id", Type.TEXT)
          .column("allergic_flag", Type.INTEGER)
          .column("created_at", Type.INTEGER)
          .column("product_number", Type.TEXT)
          .column("skin_types", Type.INTEGER)
          .column("status_updated_at", Type.INTEGER)
          .column("is_placeholder", Type.INTEGER, "DEFAULT 0"),

      table("ingredients")
          .column("_id", Type.TEXT, "PRIMARY KEY")
          .column("name", Type.TEXT)
          .column("ref_number", Type.TEXT),

      table("product_ingredients")
          .column("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .column("product_id", Type.TEXT)
          .column("ingredient_id", Type.TEXT)
          .index(new Index("idx_product_ingredients_product_id").column("product_id")),

      table("removed_product_ingredients")
          .column("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .column("product_id", Type.TEXT)
          .column("ingredient_id", Type.TEXT)
          .index(new Index("idx_product_removed_ingredients_product_id").column("product_id")),

      table("allergens")
          .column("_id", Type.TEXT, "PRIMARY KEY")
          .column("name", Type.TEXT)
          .column("description", Type.TEXT)
          .column("allergen_group", Type.TEXT)
          .column("url", Type.TEXT),

      table("allergen_ingredients")
          .column("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .column("allergen_id", Type.TEXT)
          .column("ref_number", Type.TEXT),

      table("categories")
          .column("_id", Type.TEXT, "PRIMARY KEY")
          .column("name", Type.TEXT)
          .column("type", Type.TEXT)
          .column("subtype", Type.TEXT),

      table("category_meta")
        .column("_id", Type.TEXT, "PRIMARY KEY")
        .column("name", Type.TEXT)
        .column("type", Type.TEXT)
        .column("img_256", Type.TEXT)
        .column("img_512", Type.TEXT)
        .column("img_1024", Type.TEXT)
        .column("img_ratio", Type.REAL)
        .column("cropped_img_256", Type.TEXT)
        .column("cropped_img_512", Type.TEXT)
        .column("cropped_img_1024", Type.TEXT)
        .column("cropped_img_ratio", Type.REAL),

  };
}
