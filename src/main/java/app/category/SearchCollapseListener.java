/*
 * Listens for the search menu item expanding or collapsing, giving the fragment's adapter an empty
 * query on collapse and letting both actions proceed.
 */
package app.category;

import android.view.MenuItem;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final CategoryListFragment fragment;

    public SearchCollapseListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    // Called when SearchView is collapsing
    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        // Clear the adapter's search filter
        fragment.adapter.filter("");
        // Returning true lets the action view collapse.
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }
}
