/*
 * Click handler that hands every click on its view to the header holder's toggleIngredients; the
 * clicked view itself is not used.
 */
package dk.syrevik;

import android.view.View;

final class ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleIngredients implements View.OnClickListener {
    
    final ProductDetailsActivity$HeaderViewHolder holder;
    
    ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleIngredients(ProductDetailsActivity$HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }
    
    @Override
    public final void onClick(View view) {
        this.holder.toggleIngredients();
    }
}
