package dk.syrevik;

public class SubcategoriesActivity$$ViewInjector
{
    /**
     * Binds the view fields of the activity.
     *
     * @param finder Finder instance
     * @param target the activity to bind
     * @param view the source the views are looked up in
     */
    public static void inject(final butterknife.ButterKnife.Finder finder, final dk.syrevik.SubcategoriesActivity target, Object view)
    {
        // The superclass's views are bound first, then this activity's own fields.
        dk.syrevik.FilterableActivity$$ViewInjector.inject(finder, target, view);

        target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(view, dk.syrevik.R.id.pager, "field 'mViewPager'");
        target.indicator = (com.viewpagerindicator.TabPageIndicator) finder.findRequiredView(view, dk.syrevik.R.id.titles, "field 'mIndicator'");
    }

    /**
     * Resets view fields set by {@link #inject(butterknife.ButterKnife.Finder, dk.syrevik.SubcategoriesActivity, Object)} to
     * their default values.
     *
     * @param target the activity to reset
     */
    public static void reset(final dk.syrevik.SubcategoriesActivity target)
    {
        // Mirrors inject: the superclass is reset first, then both fields are nulled so this
        // activity no longer holds the views.
        dk.syrevik.FilterableActivity$$ViewInjector.reset(target);

        target.viewPager = null;
        target.indicator = null;
    }
}
