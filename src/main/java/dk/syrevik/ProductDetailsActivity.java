/*
 * Shows one product: a large image with name, brand and allergy state, a collapsible header with
 * description and ingredients, a grid of up to ten alternative products, and an optional shop
 * dialog. onCreate builds the grid's header and footer spacer and starts the product and
 * ingredients loaders. When the product row arrives, onLoadFinished fills the views and then
 * starts the category, alternatives and shop-link loaders, which depend on categoryId,
 * productBrand and the EAN taken from that row. Tapping an alternative opens this screen again for
 * that product.
 */
package dk.syrevik;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.ExtendableListView;
import com.etsy.android.grid.StaggeredGridView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import dk.syrevik.model.AllergicType;
import dk.syrevik.model.ShopLink;
import dk.syrevik.model.User;
import dk.syrevik.widget.ScrimImageView;
import dk.brivafen.SQLiteCursorLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity
extends BaseToolbarActivity
implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Shared easing curve for the shop button's scale-in on both API paths.
     */
    static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Hash codes of fixed strings give loader ids that stay the same across restarts, so
     * initLoader can reconnect to a running loader.
     */
    private static final int productLoaderId = "product_loader".hashCode();
    private static final int ingredientsLoaderId = "ingredients_loader".hashCode();
    private static final int alternativesLoaderId = "alternatives_loader".hashCode();
    private static final int shopLinkLoaderId = "shop_link_loader".hashCode();
    private static final int categoryLoaderId = "category_loader".hashCode();

    /**
     * Binds, in order, the brand, the current product id and the category id. Only safe or
     * previously allergic products from the same category are kept, excluding this one. Rows with
     * the same brand get sort 0 and come first, the rest follow in random order, and at most 10
     * are returned. For example, with brand "X", X products are listed before all others.
     */
    private static final String alternativesQuery = "SELECT *, CASE brand WHEN ? THEN 0 ELSE 1 END AS sort "
            + "FROM products WHERE _id!=? AND category_id=? AND "
            + "(allergic_flag=" + AllergicType.SAFE.ordinal()
            + " OR allergic_flag=" + AllergicType.PREVIOUSLY_ALLERGIC.ordinal() + " ) "
            + "ORDER BY sort, RANDOM() LIMIT 10";

    String productId;
    private String categoryId;
    String productBrand;
    List<ShopLink> shopLinks;
    /**
     * Comes from the intent and is later narrowed by the product's allergy state.
     */
    boolean showShop = false;
    private boolean isFavorite = false;
    /**
     * Decides whether back and closeShopDialog close the shop dialog.
     */
    boolean shopDialogVisible = false;
    private AllergicType allergicType;
    String imageUrl;
    String largeImageUrl;
    String productName, productEan, categoryName;
    View spacerView;
    int headerScrollRange = 0;

    StaggeredGridView gridView;
    TextView nameView, brandView, allergicStateView;
    ViewGroup productInfoLayout;
    ScrimImageView productImage;
    FloatingActionButton shopButton;
    ListView shopsList;
    View topGradient, shopLayout, shopLayoutBackground, dialogBox;
    ProductDetailsActivity$HeaderViewHolder headerHolder;
    boolean isAnimatingFab;

    int titleOffset;
    int titleMaxLeftMargin, titleMinLeftMargin;

    private LoaderManager.LoaderCallbacks<Pair<Cursor, Cursor>> ingredientsLoaderCallbacks
            = new ProductDetailsActivity$IngredientsLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks<List<ShopLink>> shopLinksLoaderCallbacks
            = new ProductDetailsActivity$ShopLinksLoaderCallbacks(this);

    /**
     * The extras are read back in onCreate; showShop asks for the shop links to be fetched.
     */
    public static void start(Context context, String productId, boolean showShop) {
        context.startActivity(new Intent(context, ProductDetailsActivity.class)
                .putExtra("product_id", productId)
                .putExtra("show_shop", showShop));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().show();

        titleMinLeftMargin = getResources().getDimensionPixelSize(2131230793);
        // The maximum left margin is three times the minimum, so a minimum of 16 px gives a
        // maximum of 48 px.
        titleMaxLeftMargin = titleMinLeftMargin * 3;

        //Header has to be added before setAdapter
        View header = getLayoutInflater().inflate(2130903126, gridView, false);
        // Passing null data and false keeps the header from acting as a selectable grid item.
        gridView.addHeaderView(header, null, false);

        spacerView = new View(this);
        // The empty footer is sized by updateSpacerHeight so a short grid can still scroll the
        // header fully.
        gridView.addFooterView(spacerView, null, false);

        gridView.setOnTouchListener(new ProductDetailsActivity$ImageTouchForwarder(this));
        gridView.setOnScrollListener(new ProductDetailsActivity$HeaderScrollListener(this));

        headerHolder = new ProductDetailsActivity$HeaderViewHolder(this, header, new ProductDetailsActivity$HeaderSizeListener(this));

        // The pre-draw listener on the image is registered here and again after the product's
        // aspect ratio is set.
        observeHeaderLayout();

        productId = getIntent().getStringExtra("product_id");
        showShop = getIntent().getBooleanExtra("show_shop", false);
        // productId must be set before initLoader, because onCreateLoader reads it; without an id
        // the screen closes.
        if (productId != null) {
            getSupportLoaderManager().initLoader(productLoaderId, null, this);
            getSupportLoaderManager().initLoader(ingredientsLoaderId, null, ingredientsLoaderCallbacks);
        } else {
            finish();
        }
    }

    /**
     * Sets the footer spacer's height. The spacer is used only when there is no adapter or fewer
     * than 3 items, the header is shorter than the grid, and the image, info and header together
     * are taller than the grid. With grid 1000, header 400, action bar 100, name top 300 and
     * titleOffset 50, the height is 1000-400-100-250=250; otherwise it is 0.
     */
    final void updateSpacerHeight() {
        ExtendableListView.LayoutParams layoutParams = (ExtendableListView.LayoutParams) spacerView.getLayoutParams();
        // Before the spacer's first layout it has no params, so full-width params of height 0 are
        // created.
        if (layoutParams == null) {
            layoutParams = new ExtendableListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }

        int headerH = headerHolder.itemView.getHeight();
        int gridH = gridView.getHeight();
        if ((gridView.getAdapter() == null || gridView.getAdapter().getCount() < 3)
                && headerH < gridH
                && productImage.getHeight() + productInfoLayout.getHeight() + headerH > gridH) {
            layoutParams.height = gridH - headerH - getSupportActionBar().getHeight()
                    - (nameView.getTop() - titleOffset);
        } else {
            layoutParams.height = 0;
        }

        // The request forces the grid to measure the spacer again at its new height.
        spacerView.setLayoutParams(layoutParams);
        spacerView.requestLayout();
    }

    private void observeHeaderLayout() {
        productImage.getViewTreeObserver().addOnPreDrawListener(new ProductDetailsActivity$HeaderLayoutListener(this));
    }

    @Override
    protected final int getLayoutResource() {
        return 2130903073;
    }

    /**
     * The favourite item appears only once the product is loaded and is not allergic; before that
     * allergicType is null and the menu is left empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (allergicType != null && allergicType != AllergicType.ALLERGIC) {
            getMenuInflater().inflate(2131623937, menu);
            MenuItem item = menu.findItem(dk.syrevik.R.id.action_favorite);
            item.setIcon(isFavorite ? 2130837655 : 2130837654);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            } break;

            case dk.syrevik.R.id.action_favorite: {
                // Local state and icon flip first, then the user's favourite list is changed to
                // match.
                isFavorite = !isFavorite;
                item.setIcon(isFavorite ? 2130837655 : 2130837654);
                User current = User.getCurrent();

                List<String> favorites = current.getList("favoriteProducts");
                // A user with no stored list starts from an empty one.
                if (favorites == null) favorites = new ArrayList<>();

                if (isFavorite)
                    favorites.add(productId);
                else
                    favorites.remove(productId);

                current.put("favoriteProducts", favorites);
                // The updated list is saved off the UI thread, and the callback receives both this
                // activity and the user.
                current.saveInBackground(new ProductDetailsActivity$FavoritesSaveCallback(this, current));
            } break;

            // Ids other than home and favourite are left to the default handling.
            default: handled = false;
        }

        return handled;
    }

    /**
     * Builds only the three cursor loaders; the ingredients and shop-link loaders have their own
     * callbacks, and any other id returns null.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == productLoaderId) {
            SQLiteDatabase db = App.getDatabaseManager().getReadableDatabase();
            return new SQLiteCursorLoader(this, db, "SELECT * FROM products WHERE _id=?", productId);
        } else if (id == alternativesLoaderId) {
            SQLiteDatabase db = App.getDatabaseManager().getReadableDatabase();
            // A null brand becomes an empty string so the first placeholder is still bound; the
            // argument order matches the query.
            return new SQLiteCursorLoader(this, db, alternativesQuery, Strings.nullToEmpty(productBrand), productId, categoryId);
        } else if (id == categoryLoaderId) {
            return new SQLiteCursorLoader(this, App.getDatabaseManager().getReadableDatabase(), "SELECT name FROM categories WHERE _id=?", categoryId);
        }

        return null;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int loaderId = loader.getId();
        if (loaderId == productLoaderId) {
            // An empty or null result leaves the screen unfilled.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
                productBrand = cursor.getString(cursor.getColumnIndex("brand"));
                productName = cursor.getString(cursor.getColumnIndex("name"));
                productEan = cursor.getString(cursor.getColumnIndex("ean"));
                // Started only now, because its query needs categoryId from this row.
                getSupportLoaderManager().initLoader(categoryLoaderId, null, this);

                String volume = cursor.getString(cursor.getColumnIndex("volume"));
                // With a volume, the line reads as brand and volume, for example "Brand, 50 ml";
                // without one, only the brand.
                if (! Strings.isNullOrEmpty(volume)) {
                    brandView.setText(productBrand + ", " + volume);
                } else {
                    brandView.setText(productBrand);
                }

                nameView.setText(productName);


                String description = cursor.getString(cursor.getColumnIndex("description"));
                // With a description, its section is shown and its text flipped; without one, the
                // section is hidden and the ingredients section is flipped instead.
                if (!Strings.isNullOrEmpty(description)) {
                    headerHolder.descriptionLayout.setVisibility(View.VISIBLE);
                    headerHolder.descriptionText.setText(description);
                    headerHolder.toggleDescription();
                } else {
                    headerHolder.descriptionLayout.setVisibility(View.GONE);
                    headerHolder.toggleIngredients();
                }

                imageUrl = App.getImageColumn(cursor, false /* small */);
                String largeImageUrl = App.getImageColumn(cursor, true /* large */);
                boolean isPlaceHolder = cursor.getInt(cursor.getColumnIndex("is_placeholder")) == 1;
                double ratio = cursor.getDouble(cursor.getColumnIndex("img_ratio"));
                // Ratios below 1 are raised to 1 and the image is cropped: 0.75 becomes 1 with
                // CENTER_CROP, while 1.5 is kept with FIT_XY.
                if (ratio < 1) {
                    productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ratio = 1;
                } else {
                    productImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                productImage.setAspectRatio(ratio);

                // Registered again because the new aspect ratio changes the image's size before
                // the next draw.
                observeHeaderLayout();
                App.loadImage(getResources(), productImage, largeImageUrl, isPlaceHolder, true,
                              new ProductDetailsActivity$LargeImageCallback(this, isPlaceHolder, largeImageUrl));

                // The stored ordinal picks the enum value; an out-of-range number throws here.
                allergicType = AllergicType.values()[cursor.getInt(cursor.getColumnIndex("allergic_flag"))];

                // The shop is offered only if it was requested and the product is neither allergic
                // nor without information.
                showShop = showShop && allergicType != AllergicType.ALLERGIC && allergicType != AllergicType.NO_INFORMATION;

                int allergicStateTextId;
                int bkColorId;
                // Each known state picks its own label and colour; the default case is reached
                // only by an enum value missing from this switch.
                switch (allergicType) {
                    case ALLERGIC: {
                        allergicStateTextId = 2131165323;
                        bkColorId = 2131492936;
                    }
                    break;

                    case PREVIOUSLY_ALLERGIC: {
                        allergicStateTextId = 2131165325;
                        bkColorId = 2131492970;
                    }
                    break;

                    case NO_INFORMATION: {
                        allergicStateTextId = 2131165324;
                        bkColorId = 2131492970;
                    }
                    break;

                    case SAFE: {
                        allergicStateTextId = 2131165326;
                        bkColorId = 2131492913;
                    }
                    break;

                    default:
                        throw new IllegalArgumentException("Wrong AllergicType : " + allergicType);
                }

                allergicStateView.setText(allergicStateTextId);
                // The same colour tints the image scrim and the info panel, so the two match.
                productImage.setScrimColorResource(bkColorId);
                productInfoLayout.setBackgroundResource(bkColorId);

                // Only products that are not safe look for alternatives; a safe product gets an
                // empty adapter, which hides the alternatives header.
                if (allergicType != AllergicType.SAFE) {
                    getSupportLoaderManager().initLoader(alternativesLoaderId, null, this);
                } else {
                    showAlternatives(null);
                }

                if (showShop) {
                    Bundle args = new Bundle();
                    args.putString("ean", cursor.getString(cursor.getColumnIndex("ean")));
                    String productNumber = cursor.getString(cursor.getColumnIndex("product_number"));
                    if (!Strings.isNullOrEmpty(productNumber)) {
                        args.putString("product_number", productNumber);
                    }

                    // forceLoad starts the network fetch even when initLoader returns an existing
                    // loader.
                    getSupportLoaderManager().initLoader(shopLinkLoaderId, args, shopLinksLoaderCallbacks).forceLoad();
                }

                isFavorite = App.isFavorite(cursor);
                // Rebuilds the menu now that allergicType and isFavorite are known.
                invalidateOptionsMenu();
            }
        } else if (loaderId == alternativesLoaderId) {
            // Each alternatives result replaces the grid adapter.
            showAlternatives(cursor);
        } else if (loaderId == categoryLoaderId) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                categoryName = cursor.getString(cursor.getColumnIndex("name"));
                // Tracking waits for a category name, and the null product fields become empty
                // strings because ImmutableMap rejects null values.
                if (categoryName != null) {
                    App.trackScreen("product-detail",
                                    ImmutableMap.of(
                                            App.Dimension.PRODUCT_NAME, Strings.nullToEmpty(productName),
                                            App.Dimension.PRODUCT_BRAND, Strings.nullToEmpty(productBrand),
                                            App.Dimension.EAN_CODE, Strings.nullToEmpty(productEan),
                                            App.Dimension.CATEGORY, categoryName));
                }
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Alternative tiles carry their product _id as a tag; the product is reopened with the shop
     * enabled.
     */
    @Override
    public void onClick(View view) {
        String productObjectId = (String) view.getTag(R.id.object_id_tag_key);
        ProductDetailsActivity.start(ProductDetailsActivity.this, productObjectId, true);
    }

    /**
     * A new adapter is set on each call; the header shows only for a non-empty cursor, and the
     * spacer is recomputed because the item count changed.
     */
    private void showAlternatives(Cursor alternativesCursor) {
        gridView.setAdapter(new ProductDetailsActivity$AlternativesAdapter(this, alternativesCursor, this));

        headerHolder.alternativesHeader.setVisibility(alternativesCursor != null && alternativesCursor.getCount() > 0 ? View.VISIBLE : View.GONE);
        updateSpacerHeight();
    }

    /**
     * Makes the button visible and scales and fades it to full size. On ICE_CREAM_SANDWICH and
     * later a view property animation is used, and setListener(null) clears any listener left from
     * earlier. Older devices play a 200 ms view animation instead.
     */
    static void showShopButton(final FloatingActionButton button) {
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(interpolator).withLayer().setListener(null).start();
        } else {
            Animation scaleInAnimation = AnimationUtils.loadAnimation(button.getContext(), 2130968586);
            scaleInAnimation.setDuration(200);
            scaleInAnimation.setInterpolator(interpolator);
            button.startAnimation(scaleInAnimation);
        }
    }

    /**
     * External links open through an ACTION_VIEW intent; all others open in ShopActivity.
     */
    final void openShopLink(ShopLink link) {
        if (link.openExternal) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)));
        } else {
            ShopActivity.start(this, link.url);
        }
    }

    /**
     * Does nothing unless the dialog is shown. Otherwise it shrinks the dialog toward the centre
     * of the shop button while fading the background from 0.8 to 0 and the dialog from 1 to 0.7. A
     * button at x 600 and width 56 gives a target x of 628; the half width uses integer division.
     */
    final void closeShopDialog() {
        if (shopDialogVisible) {
            float x = shopButton.getX() + shopButton.getWidth() / 2;
            float y = shopButton.getY() + shopButton.getHeight() / 2;
            ProductDetailsActivity$ShopDialogCloseListener listener = new ProductDetailsActivity$ShopDialogCloseListener(this);
            animateShopDialog(0.8F, 0.0F, dialogBox.getX(), x, dialogBox.getY(), y, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.7F, listener);
        }
    }

    /**
     * All six animations run together for 500 ms, and the listener receives the set's start and
     * end events. The pivot is given in pixels, so (1, 1) sits at the dialog's top-left corner.
     */
    final void animateShopDialog(float fromBackgroundAlpha, float toBackgroundAlpha, float fromX, float toX,
            float fromY, float toY, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY,
            float fromAlpha, float toAlpha, Animator.AnimatorListener listener) {
        dialogBox.setPivotX(1.0F);
        dialogBox.setPivotY(1.0F);
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(shopLayoutBackground, View.ALPHA, fromBackgroundAlpha, toBackgroundAlpha);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(dialogBox, View.X, fromX, toX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(dialogBox, View.Y, fromY, toY);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(dialogBox, View.SCALE_Y, fromScaleY, toScaleY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(dialogBox, View.SCALE_X, fromScaleX, toScaleX);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialogBox, View.ALPHA, fromAlpha, toAlpha);
        backgroundAlphaAnimator.setDuration(500L);
        xAnimator.setDuration(500L);
        yAnimator.setDuration(500L);
        scaleYAnimator.setDuration(500L);
        scaleXAnimator.setDuration(500L);
        alphaAnimator.setDuration(500L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimator, yAnimator, scaleYAnimator, scaleXAnimator, alphaAnimator, backgroundAlphaAnimator);
        set.addListener(listener);
        set.start();
    }

    @Override
    public void onBackPressed() {
        // While the shop dialog is shown, back closes it instead of leaving the screen.
        if (shopDialogVisible) {
            closeShopDialog();
        } else {
            super.onBackPressed();
        }
    }
}
