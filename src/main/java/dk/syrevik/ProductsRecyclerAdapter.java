/*
 * Binds each row of a product cursor to a ProductViewHolder. The cursor is moved to the bound
 * position, then the image, title and brand/volume subtitle are filled, followed by the allergen
 * label and favorite mark as the strategy allows. The row's _id goes into the item view's tag for
 * the shared click listener.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;

import dk.syrevik.model.AllergicType;

public class ProductsRecyclerAdapter
        extends RecyclerView.Adapter<ProductViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private final ProductViewHolder$Strategy strategy;
    private View.OnClickListener clickListener;

    Cursor cursor;

    public ProductsRecyclerAdapter(Context context, Cursor cursor,
            ProductViewHolder$Strategy strategy, View.OnClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        this.strategy = strategy;
        this.clickListener = clickListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_product_recycler_view, parent, false);
        return new ProductViewHolder(v, strategy);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Every column below is read from this row, so the move must come first.
        cursor.moveToPosition(position);
        boolean isPlaceholder = (cursor.getInt(cursor.getColumnIndex("is_placeholder")) == 1);

        holder.image.setImageDrawable(null);
        holder.image.setAspectRatio(cursor.getDouble(cursor.getColumnIndex("img_ratio")));
        // Cancelling any pending Picasso request for this recycled image view keeps an older
        // product's picture from arriving over the new one. The image is cleared and its aspect
        // ratio set before the new load.
        App.getPicasso().cancelRequest(holder.image);
        App.loadImage(context.getResources(), holder.image,
                App.getImageColumn(cursor, true), isPlaceholder, true);

        holder.title.setText(cursor.getString(cursor.getColumnIndex("name")));

        // Subtitle is "brand, volume", or whichever of the two is set
        String brand = cursor.getString(cursor.getColumnIndex("brand"));
        String volume = cursor.getString(cursor.getColumnIndex("volume"));
        // Brand "B" with volume "1 l" gives "B, 1 l", and brand alone gives "B". With no brand,
        // the volume is shown as it is, even when null or empty.
        if (!Strings.isNullOrEmpty(brand) && !Strings.isNullOrEmpty(volume))
            volume = brand + ", " + volume;
        else if (!Strings.isNullOrEmpty(brand))
            volume = brand;
        holder.subtitle.setText(volume);
        if (ProductViewHolder$Strategy.showsAllergen(strategy)) {
            int index = cursor.getColumnIndex("allergic_flag");
            // The stored flag is used as an index into AllergicType.values(), so it must lie
            // within the enum's ordinals; any other number throws ArrayIndexOutOfBoundsException.
            AllergicType allergicType = AllergicType.values()[cursor.getInt(index)];
            holder.updateAllergenLabel(allergicType);
        }
        if (ProductViewHolder$Strategy.showsFavorite(strategy)) {
            holder.setFavoriteVisible(App.isFavorite(cursor));
        }
        holder.itemView.setTag(cursor.getString(cursor.getColumnIndex("_id")));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return (cursor == null) ? 0 : cursor.getCount();
    }
}
