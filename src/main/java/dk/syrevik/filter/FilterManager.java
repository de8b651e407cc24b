package dk.syrevik.filter;

/**
 * The filters of the products grid, one for each FilterManager$FilterType, in its order.
 */
public class FilterManager {

    private static FilterManager instance;

    public final IFilter[] filters = {
            new SkinTypeFilter(), new Filter("target_group"), new Filter("brand")
    };

    public static synchronized FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    public IFilter getFilter(FilterManager$FilterType type) {
        return filters[type.ordinal()];
    }

    /** True when a filter narrows the grid: some values are chosen, but not all. */
    public boolean hasActiveFilters() {
        for (IFilter filter : filters) {
            if (filter.hasSelection() && !filter.isActive()) {
                return true;
            }
        }
        return false;
    }
}
