/*
 * Holds the grid header's views and toggles its description and ingredients sections open or
 * closed. It adds one styled row per ingredient and tells a listener whenever the header's layout
 * changes. The constructor registers the layout listener, tags the view with this holder and binds
 * the fields, in that order. The toggles and addIngredientRow may be called only after
 * construction.
 */
package dk.syrevik;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

class ProductDetailsActivity$HeaderViewHolder implements View.OnLayoutChangeListener {

    TextView descriptionText;

    ViewGroup ingredientsContainer;

    ViewGroup removedIngredientsContainer;

    View removedIngredients;

    View ingredientsLayout;

    View ingredientsExpandingLayout;

    View descriptionLayout;

    View alternativesHeader;

    TextView ingredientsButton;

    TextView descriptionButton;

    /**
     * Kept for resources and fonts when ingredient rows are styled.
     */
    final ProductDetailsActivity activity;

    /**
     * May be null, in which case layout changes are ignored.
     */
    private ProductDetailsActivity$OnHeaderSizeChangedListener headerSizeListener;

    View itemView;

    ProductDetailsActivity$HeaderViewHolder(ProductDetailsActivity productDetailsActivity, View view, ProductDetailsActivity$OnHeaderSizeChangedListener onHeaderSizeChangedListener) {
        this.activity = productDetailsActivity;
        this.headerSizeListener = onHeaderSizeChangedListener;
        this.itemView = view;
        // Any layout pass that reports a change on the header reaches onLayoutChange, and so the
        // size listener.
        this.itemView.addOnLayoutChangeListener(this);
        // Tagging the header view with this holder lets code holding only the view get back to it.
        view.setTag(this);
        // Fields are null until this call binds them.
        ButterKnife.inject(this, view);
    }

    /**
     * Flips the description text between shown and gone and swaps the button's end icon to match,
     * so calling it twice restores the first state.
     */
    final void toggleDescription() {
        if (this.descriptionText.getVisibility() == View.VISIBLE) {
            this.descriptionText.setVisibility(View.GONE);
            this.descriptionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837622, 0);
            return;
        }
        this.descriptionText.setVisibility(View.VISIBLE);
        this.descriptionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837625, 0);
    }

    /**
     * Same flip for the expanding ingredients section and its button icon.
     */
    final void toggleIngredients() {
        if (this.ingredientsExpandingLayout.getVisibility() == View.VISIBLE) {
            this.ingredientsExpandingLayout.setVisibility(View.GONE);
            this.ingredientsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837622, 0);
            return;
        }
        this.ingredientsExpandingLayout.setVisibility(View.VISIBLE);
        this.ingredientsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837625, 0);
    }

    /**
     * Reads the cursor's current row: column 0 is the row text and column 1 a flag. A flag of 1
     * gets a different start icon, a colour and a bold font; any other value gets only the plain
     * icon. The caller must have moved the cursor to a valid row.
     */
    final void addIngredientRow(LayoutInflater inflater, ViewGroup containerLayout, Cursor cursor) {
        TextView label = (TextView) inflater.inflate(2130903124, containerLayout, false);
        label.setText(cursor.getString(0));
        if (cursor.getInt(1) == 1) {
            label.setCompoundDrawablesWithIntrinsicBounds(2130837576, 0, 0, 0);
            label.setTextColor(this.activity.getResources().getColor(2131492936));
            CalligraphyUtils.applyFontToTextView(this.activity, label, "fonts/Gudea-Bold.ttf");
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(2130837575, 0, 0, 0);
        }
        containerLayout.addView(label);
    }

    /**
     * The new and old bounds are ignored; the listener is simply notified that the header may have
     * changed size.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.headerSizeListener != null) {
            this.headerSizeListener.onHeaderSizeChanged();
        }
    }
}
