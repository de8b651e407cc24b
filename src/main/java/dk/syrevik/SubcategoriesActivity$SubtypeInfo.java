/*
 * Holds one category row's id and subtype label for a single pager tab.
 */
package dk.syrevik;

class SubcategoriesActivity$SubtypeInfo
{
    public final String id;
    public final String name;

    SubcategoriesActivity$SubtypeInfo(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
}
