/*
 * Recycler view holder for a product row. It binds the row's views, then uses its fixed Strategy
 * to set up the favorite label once. On each bind it updates the allergen label and the favorite
 * visibility.
 */
package dk.syrevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dk.syrevik.model.AllergicType;
import dk.syrevik.widget.ConstrainedImageView;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    ConstrainedImageView image;
    TextView title;
    TextView subtitle;
    TextView allergen;
    TextView favorite;
    private final ProductViewHolder$Strategy strategy;

    public ProductViewHolder(View view, ProductViewHolder$Strategy strategy) {
        super(view);
        ButterKnife.inject(this, view);
        this.strategy = strategy;

        // The favorite text and icon are set only here; later binds only toggle the view's
        // visibility.
        if (ProductViewHolder$Strategy.showsFavorite(this.strategy)) {
            favorite.setText(R.string.push_favorite);
            favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pushfavourites_blue_36dp, 0, 0, 0);
        }
    }

    public final void setFavoriteVisible(boolean favorite) {
        // For ALLERGENS nothing happens, so the favorite view keeps the visibility it has in the
        // layout.
        if (ProductViewHolder$Strategy.showsFavorite(this.strategy)) {
            this.favorite.setVisibility(favorite ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the allergen label for the given type.
     * <li>
     *     Case 1 : PREVIOUSLY_UNSAFE_SHOW only labels products that were previously allergic.
     * </li>
     * <li>
     *     Case 2: the other allergen strategies label every type.
     * </li>
     *
     * @param type
     */
    public final void updateAllergenLabel(AllergicType type) {

        // These two are assigned only in the switch branch; case 1 passes its resources directly.
        final int icon;
        final int label;

// Case 1:
        if (strategy.equals(ProductViewHolder$Strategy.PREVIOUSLY_UNSAFE_SHOW)) {
            // Hidden first because holders are reused: a row that showed the label for an earlier
            // product must not keep it for another type.
            allergen.setVisibility(View.GONE);

            if (type.equals(AllergicType.PREVIOUSLY_ALLERGIC)) {
                allergen.setVisibility(View.VISIBLE);
                allergen.setText(R.string.allergy_previously_allergic);
                allergen.setCompoundDrawablesWithIntrinsicBounds(2130837635, 0, 0, 0);
            }
        }

// Case 2:
        else if (ProductViewHolder$Strategy.showsAllergen(this.strategy)) {

            // For example, ALLERGENS with SAFE shows the safe text with the green icon. A FAVORITE
            // strategy reaches neither branch and leaves the label untouched.
            switch (type) {

                case ALLERGIC:
                    label = R.string.allergy_allergic;
                    icon = R.drawable.ic_allergies_24dp;
                    break;

                case SAFE:
                    label = R.string.allergy_safe;
                    icon = R.drawable.ic_safe_green_36dp;
                    break;

                case PREVIOUSLY_ALLERGIC:
                    label = R.string.allergy_previously_allergic;
                    icon = 2130837635;
                    break;

                case NO_INFORMATION:
                    label = R.string.allergy_no_information;
                    icon = 2130837635;
                    break;

                default:
                    // Any type not listed above throws instead of showing a label.
                    throw new IllegalArgumentException("Wrong AllergicType : " + type);
            }

            allergen.setVisibility(View.VISIBLE);
            allergen.setText(label);
            allergen.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }
}
