/*
 * Handles a category reply by parsing it into the fragment's classifys list and then calling
 * getTypeSeleType(true).
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.net.JsonObjectHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ClassifyResponseHandler extends JsonObjectHttpResponseHandler {
	
	final SpecialGoodsFragment fragment;

	ClassifyResponseHandler(SpecialGoodsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The list is assigned before getTypeSeleType runs, so that call sees the new categories.
		fragment.classifys = ParseJsonData.parseDataClassify(response);
		fragment.getTypeSeleType(true);
	}
}
