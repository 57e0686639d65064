/*
 * Adapts the support library's swipe-to-refresh view to the RefreshLayout calls. The refresh
 * listener is wrapped so that it receives this layout. Enabling maps onto setEnabled and finishing
 * maps onto setRefreshing(false). The load-more calls do nothing.
 */
package com.eldero.cs.smart;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.eldero.cs.smart.api.RefreshLayout;
import com.eldero.cs.smart.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.eldero.cs.smart.listener.OnRefreshListener listener) {
        // Inside this class the bare name OnRefreshListener means the inherited SwipeRefreshLayout
        // interface, so this call goes to the parent's setter, not back into this overload.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /** SwipeRefreshLayout 下拉时内容不移动 */
    public void setEnableHeaderTranslationContent(boolean enable) {
    }

    /** 加载更多不提供: 各页面都用 setEnableLoadmore(false) 关闭了它 */
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
    }

    public void setEnableLoadmore(boolean enable) {
    }

    /**
     * Load-more never starts here, so this is always false.
     */
    public boolean isLoading() {
        return false;
    }

    public void finishLoadmore() {
    }
}
