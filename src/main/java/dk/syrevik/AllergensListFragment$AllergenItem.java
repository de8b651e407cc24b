/*
 * Row model for the allergen list. A real row carries an allergen id in allergenName. The header
 * row has none and shows checkedText instead of title when checked. The byte or char argument only
 * selects which constructor runs.
 */
package dk.syrevik;

class AllergensListFragment$AllergenItem {
  public final String allergenName;

  public final String title;

  public final String checkedText;

  boolean checked;

  /**
   * allergenName becomes null here, so the first argument is stored as title and the second as
   * checkedText.
   */
  AllergensListFragment$AllergenItem(String allergenName, String title, byte empty) {
    this(null, allergenName, title);
  }

  /**
   * Ordinary rows keep checkedText null.
   */
  AllergensListFragment$AllergenItem(String allergenName, String title, char empty) {
    this(allergenName, title);
  }

  private AllergensListFragment$AllergenItem(String allergenName, String title) {
    this(allergenName, title, null);
  }

  private AllergensListFragment$AllergenItem(String allergenName, String title, String checkedText) {
    this.allergenName = allergenName;
    this.title = title;
    this.checkedText = checkedText;
  }
}
