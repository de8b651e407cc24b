/*
 * Application subclass whose onCreate builds the process-wide preferences, database manager, Parse
 * setup, Picasso instance, image-size choices, default font and analytics tracker, and schedules a
 * daily broadcast to UpdateAlarmReceiver. Most static helpers read these static fields, so they
 * work only after onCreate has run. The three getters check for this and fail fast; image-column
 * lookup and tracking simply dereference the fields. Image loading goes through the shared Picasso
 * and can add a centered overlay on success. Analytics hits can carry custom dimensions keyed by
 * the Dimension enum.
 */
package dk.syrevik;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Preconditions;
import com.parse.Parse;
import com.parse.ParseObject;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dk.syrevik.db.DatabaseManager;
import dk.syrevik.filter.FilterManager;
import dk.syrevik.model.User;
import dk.syrevik.widget.ConstrainedImageView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    private static final String LOG_TAG = App.class.getSimpleName();

    /**
     * Set once in onCreate and shared by every caller through the static getters; null until then.
     */
    private static SharedPreferences preferences;
    private static DatabaseManager databaseManager;
    private static Picasso picasso;
    private static Tracker analyticsTracker;

    /**
     * Chosen in onCreate from the screen width at startup; getImageColumn switches on them, which
     * throws NullPointerException while they are still null.
     */
    private static ImageSize halfWidthSize = null;
    private static ImageSize fullWidthSize = null;

    public static SharedPreferences getAppPreferences() {
        // Throws NullPointerException with this message if called before onCreate has assigned the
        // field.
        Preconditions.checkNotNull(preferences, "App.getSharedPreferences() was called prior application creation");
        return preferences;
    }

    public static DatabaseManager getDatabaseManager() {
        Preconditions.checkNotNull(databaseManager, "App.getDatabaseManager() was called prior application creation");
        return databaseManager;
    }

    public static Picasso getPicasso() {
        Preconditions.checkNotNull(picasso, "App.getPicasso() was called prior application creation.");
        return picasso;
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName of this package; null is returned instead when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Could not get application version");
            return null;
        }
    }

    public static FilterManager getFilterManager() {
        return FilterManager.getInstance();
    }

    /**
     * Returns the URL string in the cursor's current row from the column sized for a half-width or
     * full-width image. For example, isForHalfWidth on a 1080-pixel-wide screen gives MEDIUM and
     * so the img_512 column.
     */
    public static String getImageColumn(Cursor cursor, boolean isForHalfWidth) {
        final String column;

        final ImageSize size = isForHalfWidth ? halfWidthSize : fullWidthSize;
        switch (size) {
            case SMALL: column = "img_256"; break;
            case MEDIUM: column = "img_512"; break;
            case LARGE: column = "img_1024"; break;
            default: column = null; break;
        }

        return column == null ? null : cursor.getString(cursor.getColumnIndex(column));
    }

    public static void loadImage(final Resources resources, final ConstrainedImageView imageView,
                                 final String imgUrl, final boolean showOverlay, final boolean holdAspect) {
        loadImage(resources, imageView, imgUrl, showOverlay, holdAspect, null);
    }

    /**
     * Loads imgUrl into the view through the shared Picasso without the fade-in. The optional
     * callback runs after this method's own success or error handling, so any overlay is already
     * in place when callback.onSuccess fires.
     */
    public static void loadImage(final Resources resources, final ConstrainedImageView imageView, final String imgUrl,
                                 final boolean showOverlay, final boolean holdAspect, final Callback callback) {
        final RequestCreator rc = App.getPicasso().load(imgUrl);
        if (holdAspect) {
            // Set the error image resource on the request
            rc.error(2130837661);
        }
        rc.noFade().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (showOverlay) addOverlayDrawable(resources, imageView);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError() {
                // With holdAspect the error image is shown, and FIT_XY stretches it to fill the
                // view's bounds.
                if (holdAspect) imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (callback != null) callback.onError();
            }
        });
    }

    /**
     * Layers the overlay drawable, centered, over the image already in the view. The view must
     * hold a BitmapDrawable, as it does in loadImage's onSuccess; otherwise the cast throws
     * ClassCastException.
     */
    public static void addOverlayDrawable(Resources resources, ConstrainedImageView imageView) {
        final BitmapDrawable base = (BitmapDrawable) imageView.getDrawable();
        // A new drawable over the same bitmap, with the original bounds, becomes the bottom layer;
        // LayerDrawable draws later layers on top.
        final BitmapDrawable clone = new BitmapDrawable(resources, base.getBitmap());
        clone.setBounds(base.copyBounds());
        final BitmapDrawable overlay = (BitmapDrawable) resources.getDrawable(2130837615);
        overlay.setGravity(Gravity.CENTER);
        imageView.setImageDrawable(new LayerDrawable(new Drawable[] {clone, overlay}));
    }

    /**
     * True only when User.getCurrent returns a user and the _id of the cursor's current row is in
     * that user's favoriteProducts list; no user, a missing list or an empty list all give false.
     */
    public static boolean isFavorite(Cursor cursor) {
        User user = User.getCurrent();
        if (user != null) {
            List<String> favorites = user.getList("favoriteProducts");
            if (favorites != null && !favorites.isEmpty()) {
                return favorites.contains(cursor.getString(cursor.getColumnIndex("_id")));
            }
        }
        return false;
    }

    /**
     * Shows a dialog with a fixed message and a single positive button that runs listener; there
     * is no negative button.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(context.getString(2131165265))
                .setPositiveButton(2131165318, listener).create().show();
    }

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(2131165318, null).create().show();
    }

    public static void showMessageDialog(Context context, int messageId) {
        showMessageDialog(context, context.getString(messageId));
    }

    public static void trackScreen(String screenName) {
        trackScreen(screenName, null);
    }

    /**
     * The screen name is set on the tracker itself, so it stays on later hits from the same
     * tracker, while the custom dimensions go only on this hit; Dimension.value gives each
     * dimension's index.
     */
    public static void trackScreen(String screenName, Map<Dimension, String> meta) {
        analyticsTracker.set("&cd", screenName);
        final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        if (meta != null)
            for (Map.Entry<Dimension, String> data : meta.entrySet())
                builder.setCustomDimension(data.getKey().value, data.getValue());
        analyticsTracker.send(builder.build());
    }

    /**
     * Unlike trackScreen, category and action are set on the event builder only, so nothing is
     * left on the tracker; a null meta sends the event without custom dimensions.
     */
    public static void trackEvent(String category, String action, Map<Dimension, String> meta) {
        final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.set("&ec", category);
        builder.set("&ea", action);
        if (meta != null)
            for (Map.Entry<Dimension, String> data : meta.entrySet())
                builder.setCustomDimension(data.getKey().value, data.getValue());
        analyticsTracker.send(builder.build());
    }

    /* Return largest size to fill width at same pixel size */
    private static ImageSize getImageSizeForWidth(int width) {
        // Thresholds match the 256, 512 and 1024 image columns: a width of 540 gives MEDIUM, 1080
        // gives LARGE and 400 gives SMALL.
        if (width >= 1024) return ImageSize.LARGE;
        else if (width >= 512) return ImageSize.MEDIUM;
        else return ImageSize.SMALL;
    }

    /**
     * False when there is no active network or it is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager conMngr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMngr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // Initialize database
        databaseManager = new DatabaseManager(this);

        // Enable Parse
        ParseObject.registerSubclass(User.class);
        // ParseObject.registerSubclass must run before Parse.initialize so that User objects come
        // back as the User subclass.
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        picasso = Picasso.with(this);

        // Determine image sizes from the screen width
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        halfWidthSize = getImageSizeForWidth(metrics.widthPixels / 2);
        fullWidthSize = getImageSizeForWidth(metrics.widthPixels);

        // Set default font
        CalligraphyConfig.initDefault("fonts/Gudea-Regular.ttf");
        // Enable Google Analytics
        analyticsTracker = GoogleAnalytics.getInstance(this).b();

        // Schedule the daily update alarm if it is not set yet
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent exists, which is
        // how an existing alarm is detected and not scheduled twice.
        final PendingIntent testAlarm = PendingIntent.getBroadcast(this, 0,
                new Intent(this, UpdateAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
        if (testAlarm == null) {
            final PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, UpdateAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            new StringBuilder("Update alarm set for: ").append(calendar.get(Calendar.HOUR)).append(":")
                    .append(calendar.get(Calendar.MINUTE));
            // The first trigger is the current time, then about once a day; RTC alarms do not wake
            // the device, and setInexactRepeating lets the system shift delivery.
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

    /**
     * value is the custom-dimension index sent to analytics, from 1 to 5.
     */
    public enum Dimension {
        ALLERGEN_NAME(1), CATEGORY(2), PRODUCT_NAME(3), PRODUCT_BRAND(4), EAN_CODE(5);

        final int value;

        private Dimension(int value) {
            this.value = value;
        }
    }

    /**
     * Maps to the img_256, img_512 and img_1024 cursor columns in getImageColumn.
     */
    private enum ImageSize { SMALL, MEDIUM, LARGE }
}
