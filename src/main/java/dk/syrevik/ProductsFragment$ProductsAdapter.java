/*
 * Binds rows of a category cursor to list rows. Each new row view gets a
 * ProductsFragment$ViewHolder stored in its tag, and bindView reads that holder back to set the
 * name text, a grey background based on the row's position, and an image loaded through Picasso.
 */
package dk.syrevik;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

class ProductsFragment$ProductsAdapter extends CursorAdapter {

    private LayoutInflater inflater;


    public ProductsFragment$ProductsAdapter(Context context) {
        // The adapter starts with no cursor and no flags. ProductsFragment supplies and replaces
        // the cursor through swapCursor.
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(R.layout.row_categories_list, parent, false);
        v.setTag(new ProductsFragment$ViewHolder(v));
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        ProductsFragment$ViewHolder holder = (ProductsFragment$ViewHolder) v.getTag();
        v.setBackgroundColor(ProductsFragment.getRowColor(cursor.getPosition()));
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")));
        App.getPicasso().load(App.getImageColumn(cursor, false)).into(holder.image, null);
    }
}
