/*
 * Holds the activity passed at construction. Each click starts FiltersActivity from it with an
 * explicit intent that carries no extras, and the clicked view itself is never read.
 */
package dk.syrevik;

import android.content.Intent;
import android.view.View;

final class FilterableActivity$$ViewInjector$OpenFilters implements View.OnClickListener {
  final FilterableActivity activity;

  FilterableActivity$$ViewInjector$OpenFilters(FilterableActivity target) {
    activity = target;
  }

  /**
   * Tapping the filter label opens FiltersActivity.
   */
  @Override
  public final void onClick(View view) {
    FilterableActivity target = activity;
    target.startActivity(new Intent(target, FiltersActivity.class));
  }
}
