/*
 * Binds the collapsible header's description and ingredient views into a
 * ProductDetailsActivity$HeaderViewHolder. It wires the two section buttons to that holder's
 * toggle methods, and reset nulls every field that inject set. The holder's constructor calls this
 * through ButterKnife.inject, so the fields are null until that call returns.
 */
package dk.syrevik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ProductDetailsActivity$HeaderViewHolder$$ViewInjector {
    
    /**
     * obj is the header view; a missing id makes findRequiredView fail, with the quoted text
     * naming the target in the error.
     */
    public static void inject(Finder finder, ProductDetailsActivity$HeaderViewHolder headerViewHolder, Object obj) {
        headerViewHolder.descriptionText = (TextView) finder.findRequiredView(obj, R.id.description, "field 'description'");
        headerViewHolder.ingredientsContainer = (ViewGroup) finder.findRequiredView(obj, R.id.ingredients_layout, "field 'ingredientsContainer'");
        headerViewHolder.removedIngredientsContainer = (ViewGroup) finder.findRequiredView(obj, R.id.removed_ingredients_layout, "field 'removedIngredientsContainer'");
        headerViewHolder.removedIngredients = finder.findRequiredView(obj, R.id.removed_ingredients, "field 'removedIngredients'");
        headerViewHolder.ingredientsLayout = finder.findRequiredView(obj, R.id.ingredients_header, "field 'ingredientsLayout'");
        headerViewHolder.ingredientsExpandingLayout = finder.findRequiredView(obj, R.id.expanding_ingredients_layout, "field 'ingredientsExpandingLayout'");
        headerViewHolder.descriptionLayout = finder.findRequiredView(obj, R.id.description_layout, "field 'descriptionLayout'");
        headerViewHolder.alternativesHeader = finder.findRequiredView(obj, R.id.similar_products_header, "field 'alternativesHeader'");
        // The ingredients button is stored as a field and also flips the ingredients section when
        // clicked.
        View view = finder.findRequiredView(obj, R.id.view_ingredients, "field 'ingredientsButton' and method 'toggleIngredients'");
        headerViewHolder.ingredientsButton = (TextView) view;
        view.setOnClickListener(new ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleIngredients(headerViewHolder));
        // The description button works the same way for the description text.
        view = finder.findRequiredView(obj, R.id.view_description, "field 'descriptionButton' and method 'toggleDescription'");
        headerViewHolder.descriptionButton = (TextView) view;
        view.setOnClickListener(new ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleDescription(headerViewHolder));
    }
    
    /**
     * Only field references are cleared; the listeners on the two buttons remain attached to their
     * views.
     */
    public static void reset(ProductDetailsActivity$HeaderViewHolder headerViewHolder) {
        headerViewHolder.descriptionText = null;
        headerViewHolder.ingredientsContainer = null;
        headerViewHolder.removedIngredientsContainer = null;
        headerViewHolder.removedIngredients = null;
        headerViewHolder.ingredientsLayout = null;
        headerViewHolder.ingredientsExpandingLayout = null;
        headerViewHolder.descriptionLayout = null;
        headerViewHolder.alternativesHeader = null;
        headerViewHolder.ingredientsButton = null;
        headerViewHolder.descriptionButton = null;
    }
}
