/*
 * Syncs the local catalogue from a Parse cloud function in the background. onHandleIntent chooses
 * between a full download (no products or a new app version), an incremental one since the last
 * sync (data older than a day), or nothing. It then writes products, categories, allergens and
 * ingredients in one SQLite transaction and refreshes the user's allergy flags. Finally it stores
 * the sync time and version in preferences and reports the outcome through local broadcasts;
 * isUpdateRequired and isAllergenDataStale read those same preference keys.
 */
package dk.syrevik;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.common.collect.ImmutableMap;
import com.parse.ParseCloud;

import dk.syrevik.db.DatabaseManager;
import dk.syrevik.model.Allergen;
import dk.syrevik.model.Product;
import dk.syrevik.model.Result;
import dk.syrevik.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class UpdateService extends IntentService {

  private static final String TAG = UpdateService.class.getSimpleName();
  /**
   * Created in onCreate, which runs before onHandleIntent, so it is set whenever an intent is
   * handled.
   */
  private LocalBroadcastManager broadcastManager;

  public UpdateService() {
    super("UpdateService");
  }

  /**
   * IntentService handles queued intents one at a time on its worker thread, so repeated calls do
   * not run syncs concurrently.
   */
  public static void startUpdate(Context context) {
    final Intent i = new Intent(context, UpdateService.class);
    context.startService(i);
  }

  public static boolean isAllergenDataStale() {
    // A missing key reads as 0, so the check reports stale data until a sync has succeeded.
    final long lastCheck = App.getAppPreferences()
        .getLong("UpdateService.LAST_ALLERGENS_UPDATE", 0L);
    return System.currentTimeMillis() - lastCheck > DateUtils.DAY_IN_MILLIS;
  }

  public static boolean isUpdateRequired(Context context) {
    final String previousVersion = App.getAppPreferences()
        .getString("UpdateService.APP_VERSION", "");
    final String currentVersion = App.getAppVersion(context);

    final DatabaseManager db = App.getDatabaseManager();
    // An empty products table or a changed version string forces a full reload.
    return (!db.hasProducts() || !previousVersion.equals(currentVersion));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    broadcastManager = LocalBroadcastManager.getInstance(this);
  }

  @Override
  protected void onHandleIntent(final Intent intent) {
    final SharedPreferences prefs = App.getAppPreferences();
    final String currentVersion = App.getAppVersion(getApplicationContext());
    // Are we upgrading?
    final boolean isUpdate = isUpdateRequired(this);
    // A value of 0 means a full download. For example, with the version unchanged and products
    // present, a last sync 30 hours ago requests changes since that time, while one 5 hours ago
    // broadcasts UP_TO_DATE and stops.
    final long lastUpdateTime;
    if (isUpdate) {
      lastUpdateTime = 0;
    } else if (isAllergenDataStale()) {
      lastUpdateTime = prefs.getLong("UpdateService.LAST_ALLERGENS_UPDATE", 0L);
    } else {
      broadcastManager.sendBroadcast(new Intent("dk.syrevik.intent.action.UP_TO_DATE"));
      return;
    }

    try {
      Map<String, String> params;
      if (lastUpdateTime != 0L) {
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US);
        // Formats the timestamp as UTC with milliseconds, so epoch 0 becomes
        // 1970-01-01T00:00:00.000Z.
        df.setTimeZone(TimeZone.getTimeZone("GMT+00"));
        params = ImmutableMap.of("since", df.format(new Date(lastUpdateTime)));
      } else {
        params = ImmutableMap.of();
      }

      // A failure in the cloud call or in building Result jumps to the outer catch before any
      // table is touched.
      final Result r = new Result(ParseCloud.callFunction("getData", params));

      final SQLiteDatabase db = App.getDatabaseManager().getWritableDatabase();
      // All table changes below belong to one transaction. If any step throws,
      // markTransactionSuccessful is skipped and the finally block still ends the transaction.
      db.beginTransaction();
      try {
        final boolean delta = r.delta;
        // Products
        final ArrayList<Product> products = r.products;
        final ArrayList<String> removedProductIds = r.removedProductIds;

        // For a non-delta result, products and both product-ingredient tables are emptied first,
        // so the inserted rows replace them entirely.
        if (!delta) {
          App.getDatabaseManager().clearTable(db, "products");
          App.getDatabaseManager().clearTable(db, "removed_product_ingredients");
          App.getDatabaseManager().clearTable(db, "product_ingredients");
        }
        if (products != null) {
          App.getDatabaseManager().insertProducts(products, db);
          new StringBuilder("Loaded ").append(products.size()).append(" products");
        }
        // Deletions run after inserts, so an id that is both sent and listed as removed ends up
        // absent.
        if (removedProductIds != null && !removedProductIds.isEmpty()) {
          App.getDatabaseManager().deleteProducts(removedProductIds, db);
          new StringBuilder().append("Removed ").append(removedProductIds.size()).append(" products");
        }
        // Categories
        final List categories = r.categories;
        final List categoriesMetaInfo = r.categoryMetaInfos;
        if (categories != null) {
          App.getDatabaseManager().insertCategories(categories, db);
          new StringBuilder().append("Loaded ").append(categories.size()).append(" categories");
        }
        if (categoriesMetaInfo != null) {
          App.getDatabaseManager().insertCategoryMeta(categoriesMetaInfo, db);
          new StringBuilder().append("Loaded ").append(categoriesMetaInfo.size()).append(" categoriesMetaInfo");
        }
        // Allergens
        final ArrayList<Allergen> allergens = r.allergens;
        if (allergens != null) {
          App.getDatabaseManager().insertAllergens(allergens, db);
          new StringBuilder().append("Loaded ").append(allergens.size()).append(" allergens");
        }
        // Ingredients
        final List ingredients = r.ingredientNames;
        final List removedIngredientIds = r.removedIngredientNameIds;
        // On a full load, ingredients are cleared here, after allergens are written and just
        // before the new ingredient rows go in.
        if (!delta) {
          App.getDatabaseManager().clearTable(db, "ingredients");
        }
        if (ingredients != null) {
          App.getDatabaseManager().insertIngredients(ingredients, db);
          new StringBuilder().append("Loaded ").append(ingredients.size()).append(" ingredients");
        }
        if (removedIngredientIds != null && !removedIngredientIds.isEmpty()) {
          App.getDatabaseManager().deleteIngredients(removedIngredientIds, db);
          new StringBuilder().append("Removed ").append(removedIngredientIds.size()).append(" ingredients");
        }
        App.getDatabaseManager().getWritableDatabase().execSQL(DatabaseManager.updateProductImagesSql);
        // Update current user data
        if (App.isNetworkAvailable(UpdateService.this)) {
          User.refreshCurrent();
        }
        User user = User.getCurrent();
        // With no current user, the allergy flags are left unchanged.
        if (user != null) {
          List userAllergens = user.getList("allergens");
          App.getDatabaseManager().updateAllergicFlags(userAllergens);
        }

        // Reached only when every write and the flag update completed without throwing.
        App.getDatabaseManager().markTransactionSuccessful(db);
      } finally {
        App.getDatabaseManager().endTransactionIfOpen(db);
      }

      // The time and version are saved only after the transaction block finishes, so a failed sync
      // leaves the old values and the next run repeats the same decision.
      prefs.edit()
          .putLong("UpdateService.LAST_ALLERGENS_UPDATE", System.currentTimeMillis())
          .putString("UpdateService.APP_VERSION", currentVersion)
          .apply();
      broadcastManager.sendBroadcast(new Intent("dk.syrevik.intent.action.UPDATE_FINISHED"));

    } catch (Exception e) {
      // Any exception, including one from inside the transaction, ends here with preferences
      // untouched, and listeners receive UPDATE_ERROR.
      Log.e(TAG, "Error on update: " + e.getMessage());
      broadcastManager.sendBroadcast(new Intent("dk.syrevik.intent.action.UPDATE_ERROR"));
    }
  }

}
