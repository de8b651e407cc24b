/*
 * Resets every filter in the filter manager and then leaves the filters screen with onBackPressed.
 */
package dk.syrevik;

import android.view.View;

import dk.syrevik.filter.IFilter;

final class FiltersActivity$$ViewInjector$OnClearFilters implements View.OnClickListener {
  final FiltersActivity activity;

  FiltersActivity$$ViewInjector$OnClearFilters(FiltersActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    FiltersActivity target = activity;
    IFilter[] filters = App.getFilterManager().filters;
    for (IFilter filter : filters) {
      filter.reset();
    }

    // Runs after the reset, so the screen returned to reads cleared filters if it checks them in
    // onStart.
    target.onBackPressed();
  }
}
