package com.app.shanjiang.view;

/**
 * Asked by PullToRefreshView before a pull starts; false blocks both the header and the footer pull.
 */
public interface IsCanRefresh {
	/**
	 * Checked on each move until a pull starts, after the slop and refreshing checks.
	 */
	boolean isCanRefresh();
}
