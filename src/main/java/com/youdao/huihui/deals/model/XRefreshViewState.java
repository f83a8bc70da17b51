/*
 * Names the six refresh and loading states a list view can report.
 */
package com.youdao.huihui.deals.model;

/**
 * ListView状态
 */
public enum XRefreshViewState {
	STATE_READY,
	STATE_REFRESHING,
	STATE_NORMAL,
	STATE_LOADING,
	STATE_COMPLETE,
	STATE_FINISHED
}
