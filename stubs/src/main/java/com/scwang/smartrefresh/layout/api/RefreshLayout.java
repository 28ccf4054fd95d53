// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (the
// library is not served): the layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
