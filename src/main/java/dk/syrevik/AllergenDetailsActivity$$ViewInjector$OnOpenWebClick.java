/*
 * Click handler for the allergen detail screen's article link. It opens the activity's uri through
 * a system chooser, reading the field at click time rather than when the listener is built.
 */
package dk.syrevik;

import android.content.Intent;
import android.view.View;

final class AllergenDetailsActivity$$ViewInjector$OnOpenWebClick implements View.OnClickListener {
  final AllergenDetailsActivity activity;

  AllergenDetailsActivity$$ViewInjector$OnOpenWebClick(AllergenDetailsActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    AllergenDetailsActivity activity = this.activity;
    // Before the load finishes, or when the row's url was blank, uri is null and the click does
    // nothing.
    if (activity.uri != null) {
      activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, activity.uri), null));
    }
  }
}
