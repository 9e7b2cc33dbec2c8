// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.scwang.smartrefresh.layout.api;

/** A pull-to-refresh layout as its listeners see it: they end a refresh or a load-more with it. */
public interface RefreshLayout {
    void finishRefresh(boolean success);

    void finishLoadMore(boolean success);
}
