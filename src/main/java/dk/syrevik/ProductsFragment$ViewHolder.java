/*
 * Caches a row's name and image views, which ButterKnife.inject fills from the row view when the
 * holder is built.
 */
package dk.syrevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ProductsFragment$ViewHolder {

    TextView name;
    ImageView image;

    public ProductsFragment$ViewHolder(View v) {
        ButterKnife.inject(this, v);
    }

}
