package com.eldero.cs.smart.api;

/**
 * 下拉刷新布局,回调时作为参数传给监听器
 */
public interface RefreshLayout {
}
