/*
 * Shows each alternative product from a products cursor as a tile held by a ProductViewHolder, and
 * tags the tile with the row's _id. One click listener is shared by every tile, and it reads that
 * tag to tell which product was tapped.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import dk.syrevik.model.AllergicType;

class ProductDetailsActivity$AlternativesAdapter extends CursorAdapter {
    
    private View.OnClickListener clickListener;
    
    public ProductDetailsActivity$AlternativesAdapter(Context context, Cursor cursor, View.OnClickListener onClickListener) {
        // The false argument turns off automatic requery, so new data reaches the adapter only
        // through a new cursor.
        super(context, cursor, false);
        this.clickListener = onClickListener;
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(2130903118, viewGroup, false);
        // The holder is stored under a tag key so that bindView can find it again when a tile is
        // recycled for another row.
        inflate.setTag(R.id.productViewHolder, new ProductViewHolder(inflate, ProductViewHolder$Strategy.BOTH));
        bindView(inflate, context, cursor);
        inflate.setOnClickListener(this.clickListener);
        return inflate;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ProductViewHolder productViewHolder = (ProductViewHolder) view.getTag(R.id.productViewHolder);
        productViewHolder.image.setAspectRatio(cursor.getDouble(cursor.getColumnIndex("img_ratio")));
        App.loadImage(context.getResources(), productViewHolder.image, App.getImageColumn(cursor, true), cursor.getInt(cursor.getColumnIndex("is_placeholder")) == 1, true);
        productViewHolder.title.setText(cursor.getString(cursor.getColumnIndex("name")));
        productViewHolder.subtitle.setText(cursor.getString(cursor.getColumnIndex("brand")) + ", " + cursor.getString(cursor.getColumnIndex("volume")));
        productViewHolder.setFavoriteVisible(App.isFavorite(cursor));
        // allergic_flag is stored as an enum ordinal; a value outside the enum's range throws when
        // indexing values().
        productViewHolder.updateAllergenLabel(AllergicType.values()[cursor.getInt(cursor.getColumnIndex("allergic_flag"))]);
        // The row's _id is kept on the view so the activity's onClick can open that product.
        view.setTag(R.id.object_id_tag_key, cursor.getString(cursor.getColumnIndex("_id")));
    }
}
