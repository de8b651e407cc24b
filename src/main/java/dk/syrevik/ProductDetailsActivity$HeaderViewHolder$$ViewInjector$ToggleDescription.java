/*
 * Click handler that hands every click on its view to the header holder's toggleDescription; the
 * clicked view itself is not used.
 */
package dk.syrevik;

import android.view.View;

final class ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleDescription implements View.OnClickListener {
    
    final ProductDetailsActivity$HeaderViewHolder holder;
    
    ProductDetailsActivity$HeaderViewHolder$$ViewInjector$ToggleDescription(ProductDetailsActivity$HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }
    
    @Override
    public final void onClick(View view) {
        this.holder.toggleDescription();
    }
}
