/*
 * Supplies the three filter pages: skin type, product group and brand. Titles come from string
 * resources, matched by position. getItem creates a new fragment on each call, and
 * FragmentPagerAdapter calls it only for positions whose fragment is not already held by the
 * FragmentManager.
 */
package dk.syrevik;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dk.syrevik.filter.FilterManager$FilterType;

public class FiltersActivity$FilterPageAdapter extends FragmentPagerAdapter
{

    /**
     * Kept only to resolve page titles from string resources.
     */
    private Context context;

    @Override
    public final int getCount()
    {
        // This count must match the cases in getItem(int) and getPageTitle(int); any position outside 0 to 2 throws
        // IllegalArgumentException.
        return 3;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // Positions 1 and 2 use the same FilterListFragment class with different types, so each
        // page loads its own column.
        Fragment result;
        switch(position)
        {
        default:
            throw new IllegalArgumentException((new StringBuilder("Wrong position : ")).append(position).toString());

        case 0:
            result = new SkinTypeFilterFragment();
            break;

        case 1:
            result = FilterListFragment.newInstance(FilterManager$FilterType.GROUP);
            break;

        case 2:
            result = FilterListFragment.newInstance(FilterManager$FilterType.BRAND);
            break;
        }
        return result;
    }

    @Override
    public final CharSequence getPageTitle(int i)
    {
        String s;
        // These cases must stay in the same order as getItem, or tabs would show the wrong titles.
        switch(i)
        {
        default:
            throw new IllegalArgumentException((new StringBuilder("Wrong position : ")).append(i).toString());

        case 0:
            s = context.getString(2131165345);
            break;

        case 1:
            s = context.getString(2131165281);
            break;

        case 2:
            s = context.getString(2131165250);
            break;
        }
        return s;
    }

    /**
     * The context must stay valid for as long as titles are requested.
     */
    public FiltersActivity$FilterPageAdapter(Context context, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.context = context;
    }
}
