/*
 * Base for screens with an optional filter label; on each start it shows whether any filter is
 * active, in both text and icon.
 */
package dk.syrevik;

import android.widget.TextView;

public abstract class FilterableActivity extends BaseToolbarActivity {

  TextView filterLabel;

  @Override
  protected void onStart() {
    super.onStart();

    boolean filterActive = App.getFilterManager().hasActiveFilters();
    // The label is optional, so layouts without it skip the update.
    if (filterLabel != null) {
      filterLabel.setText(filterActive ? R.string.filter_label_active : R.string.title_filters);
      filterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          filterActive ? R.drawable.filters_icon_active : R.drawable.filters_icon, 0);
    }
  }
}
