/*
 * Fills a ProductsFragment$ViewHolder from a row: the R.id.text view becomes name and the
 * R.id.image view becomes image, and reset nulls both fields.
 */
package dk.syrevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductsFragment$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProductsFragment$ViewHolder target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that failure.
        view = finder.findRequiredView(source, R.id.text, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) view;
    }

    public static void reset(ProductsFragment$ViewHolder target) {
        target.name = null;
        target.image = null;
    }
}
