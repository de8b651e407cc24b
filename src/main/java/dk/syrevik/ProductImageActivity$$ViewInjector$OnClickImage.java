/*
 * Tapping the image closes the activity, reversing the shared-element transition where the
 * platform supports it.
 */
package dk.syrevik;

import android.support.v4.app.ActivityCompat;
import android.view.View;

final class ProductImageActivity$$ViewInjector$OnClickImage implements View.OnClickListener {
  final ProductImageActivity activity;

  ProductImageActivity$$ViewInjector$OnClickImage(ProductImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ActivityCompat.finishAfterTransition(this.activity);
  }
}
