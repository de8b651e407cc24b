/*
 * Holds a list row's title and checkbox, looked up once through ButterKnife when the row view is
 * inflated.
 */
package dk.syrevik;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

class AllergensListFragment$ViewHolder {
  TextView title;

  CheckBox checkBox;

  public AllergensListFragment$ViewHolder(View rootView) {
    ButterKnife.inject(this, rootView);
  }
}
