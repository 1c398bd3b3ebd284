/*
 * Caches filter options per category for SpecialGoodsFragment. A reply with result "1" is parsed
 * into a DataFilter array and put into catFilterMap. The expand-tab view is then shown with the
 * showExpand flag given at construction.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.TypeSelectionResponce;
import com.app.shanjiang.data.DataFilter;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class FilterResponseHandler extends FastJsonHttpResponseHandler {

	final SpecialGoodsFragment fragment;
	private final boolean showExpand;
	private final String catId;
	
	FilterResponseHandler(SpecialGoodsFragment fragment, Context context, Class<?> baseParser, boolean showExpand) {
		super(context, baseParser);
		this.fragment = fragment;
		this.showExpand = showExpand;
		// The id is copied when the handler is built, so if mCatId changes while the request is
		// running, the reply still goes to the earlier id.
		this.catId = fragment.mCatId;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		TypeSelectionResponce object = (TypeSelectionResponce) o;
		handleFilterResult(statusCode, headers, object);
	}

	public void handleFilterResult(int statusCode, Header[] headers, TypeSelectionResponce object) {
		if (object != null) {
			// A null object or any other result leaves the cache and the tab view unchanged.
			if (object.getResult().equals("1")) {
				DataFilter[] dataFilters = ParseJsonData.parseDataFilter(object);
				// Stored under the category id that was requested.
				fragment.catFilterMap.put(catId, dataFilters);
				fragment.showExpandTabView(showExpand);
			}
		}
	}
}
