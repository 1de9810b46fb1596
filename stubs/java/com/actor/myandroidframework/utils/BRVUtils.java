// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.BRVUtils (library not served):
// paging helpers over BaseRecyclerViewAdapterHelper 3 (empty view, load-more module, 1-based pages).
package com.actor.myandroidframework.utils;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

public class BRVUtils {

    /**
     * Shows the layout when the adapter has no data (the adapter must already be set on its RecyclerView).
     */
    public static void setEmptyView(BaseQuickAdapter<?, ?> adapter, @LayoutRes int layoutResId) {
        adapter.setEmptyView(layoutResId);
    }

    /**
     * The adapter must implement LoadMoreModule.
     */
    public static void setOnLoadMoreListener(BaseQuickAdapter<?, ?> adapter, OnLoadMoreListener listener) {
        adapter.getLoadMoreModule().setOnLoadMoreListener(listener);
    }

    /**
     * @return the 1-based page to ask for: 1 on a refresh, otherwise the page after the items loaded so far
     */
    public static int getPage(BaseQuickAdapter<?, ?> adapter, boolean isRefresh, int size) {
        if (isRefresh) return 1;
        return adapter.getData().size() / size + 1;
    }

    /**
     * After a page arrived: load-more ends when fewer than size items came, otherwise it completes.
     */
    public static void setLoadMoreState(BaseQuickAdapter<?, ?> adapter, List<?> list, int size) {
        if (list == null || list.size() < size) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public static void loadMoreFail(BaseQuickAdapter<?, ?> adapter) {
        adapter.getLoadMoreModule().loadMoreFail();
    }
}
