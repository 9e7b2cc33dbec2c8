// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a refresh starts (pull down). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
