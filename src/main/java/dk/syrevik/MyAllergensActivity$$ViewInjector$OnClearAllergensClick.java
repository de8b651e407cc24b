/*
 * Click listener for the clear-allergens view. It empties the activity's allergen set, then saves
 * it, so the empty list is written locally and to any signed-in user.
 */
package dk.syrevik;

import android.view.View;

final class MyAllergensActivity$$ViewInjector$OnClearAllergensClick implements View.OnClickListener {
  final MyAllergensActivity activity;

  MyAllergensActivity$$ViewInjector$OnClearAllergensClick(MyAllergensActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    MyAllergensActivity activity = this.activity;
    activity.mAllergens.clear();
    // This runs after the clear so that the emptied set is what gets written; in the other order
    // the old allergens would be stored.
    activity.saveAllergens();
  }
}
