// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves; the
// served 2.x (io.github.scwang90, package com.scwang.smart.refresh) does the work. The 1.x layout
// as its listeners see it, with the calls they make on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
