/*
 * Feeds a ViewPager with one product-list fragment per subtype. Each page is built from the
 * subtype's id, and its tab is titled with the subtype's name.
 */
package dk.syrevik;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class SubcategoriesActivity$SubtypesAdapter extends FragmentStatePagerAdapter
{
    private List<SubcategoriesActivity$SubtypeInfo> subtypes;

    public SubcategoriesActivity$SubtypesAdapter(FragmentManager fm, List<SubcategoriesActivity$SubtypeInfo> subtypes)
    {
        super(fm);
        this.subtypes = subtypes;
    }

    @Override
    public final Fragment getItem(int position)
    {
        return ProductsRecycleFragment.newInstance(subtypes.get(position).id);
    }

    @Override
    public final int getCount()
    {
        // A null list gives zero pages. getItem and getPageTitle index the list without a null
        // check, so they rely on the pager asking only for positions below this count.
        return subtypes == null ? 0 : subtypes.size();
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        return subtypes.get(position).name;
    }
}
