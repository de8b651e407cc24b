package dk.syrevik.db;

import dk.brivafen.DatabaseSpec;

public class Database extends DatabaseSpec {

  /**
   * Entity tables are keyed on TEXT ids; link tables use INTEGER AUTOINCREMENT keys. Only
   * product_id is indexed in the two link tables, so lookups by ingredient_id scan the whole
   * table. UpdateService clears products and both product link tables together on a full update,
   * but never clears categories, category_meta, allergens or allergen_ingredients.
   * SubcategoriesActivity filters categories on type and name and sorts by subtype. Rows inserted
   * without is_placeholder get 0.
   */
  public static final Table[] tables = new Table[]{
      table("products")
          .a("_id", Type.TEXT, "PRIMARY KEY")
          .a("ean", Type.TEXT)
          .a("name", Type.TEXT)
          .a("description", Type.TEXT)
          .a("volume", Type.TEXT)
          .a("brand", Type.TEXT)
          .a("target_group", Type.TEXT)
          .a("img_256", Type.TEXT)
          .a("img_512", Type.TEXT)
          .a("img_1024", Type.TEXT)
          .a("img_ratio", Type.REAL)
          .a("category_id", Type.TEXT)
          .a("allergic_flag", Type.INTEGER)
          .a("created_at", Type.INTEGER)
          .a("product_number", Type.TEXT)
          .a("skin_types", Type.INTEGER)
          .a("status_updated_at", Type.INTEGER)
          .a("is_placeholder", Type.INTEGER, "DEFAULT 0"),

      table("ingredients")
          .a("_id", Type.TEXT, "PRIMARY KEY")
          .a("name", Type.TEXT)
          .a("ref_number", Type.TEXT),

      table("product_ingredients")
          .a("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .a("product_id", Type.TEXT)
          .a("ingredient_id", Type.TEXT)
          .a(new Index("idx_product_ingredients_product_id").a("product_id")),

      table("removed_product_ingredients")
          .a("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .a("product_id", Type.TEXT)
          .a("ingredient_id", Type.TEXT)
          .a(new Index("idx_product_removed_ingredients_product_id").a("product_id")),

      table("allergens")
          .a("_id", Type.TEXT, "PRIMARY KEY")
          .a("name", Type.TEXT)
          .a("description", Type.TEXT)
          .a("allergen_group", Type.TEXT)
          .a("url", Type.TEXT),

      table("allergen_ingredients")
          .a("_id", Type.INTEGER, "PRIMARY KEY AUTOINCREMENT")
          .a("allergen_id", Type.TEXT)
          .a("ref_number", Type.TEXT),

      table("categories")
          .a("_id", Type.TEXT, "PRIMARY KEY")
          .a("name", Type.TEXT)
          .a("type", Type.TEXT)
          .a("subtype", Type.TEXT),

      table("category_meta")
        .a("_id", Type.TEXT, "PRIMARY KEY")
        .a("name", Type.TEXT)
        .a("type", Type.TEXT)
        .a("img_256", Type.TEXT)
        .a("img_512", Type.TEXT)
        .a("img_1024", Type.TEXT)
        .a("img_ratio", Type.REAL)
        .a("cropped_img_256", Type.TEXT)
        .a("cropped_img_512", Type.TEXT)
        .a("cropped_img_1024", Type.TEXT)
        .a("cropped_img_ratio", Type.REAL),

  };
}
