/*
 * Orders filter list items by label with String.compareTo, which is case-sensitive; a null left
 * label throws NullPointerException.
 */
package dk.syrevik;

import dk.syrevik.filter.FilterListAdapter$FilterItem;

import java.util.Comparator;

class FilterListFragment$LabelComparator implements Comparator<FilterListAdapter$FilterItem> {
  final FilterListFragment fragment;

  FilterListFragment$LabelComparator(FilterListFragment target) {
    fragment = target;
  }

  @Override
  public int compare(FilterListAdapter$FilterItem left, FilterListAdapter$FilterItem right) {
    return left.label.compareTo(right.label);
  }
}
