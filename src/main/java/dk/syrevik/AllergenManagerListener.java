/*
 * Callbacks that an activity hosting AllergensListFragment must provide to add, remove and report
 * the set of selected allergen ids.
 */
package dk.syrevik;

import java.util.List;
import java.util.Set;

public interface AllergenManagerListener {
	public void addAllergen(String string);
	
	public void removeAllergen(String string);
	
	public void addAllergens(List<String> strings);
	
	public void removeAllergens(List<String> strings);
	
	public Set<String> getAllergens();
}
