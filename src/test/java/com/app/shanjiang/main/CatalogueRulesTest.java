/*
 * Checks what ParseJsonData returns for empty or near-empty JSON, and how two catalogue screens
 * react when the shop server changes between a first load and a user action. The first test feeds
 * bare objects to each parser and pins the default each gives. The other two build
 * GoodsDetailActivity and SpecialGoodsActivity through Robolectric. They then alter the served
 * goods or reminder state, so the next request meets a different reply from the first.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.bean.TypeSelectionResponce;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataGoodsDetail;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.util.SharedSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Rules the catalogue and goods screens rest on: parsing of partial replies and the non-"1" replies. */
public class CatalogueRulesTest extends AppTestBase {

	@Test
	public void parsersGiveDefaultsForMissingKeys() throws Exception {
		// One empty object serves every parser below, so each assertion shows what that parser
		// yields when none of its keys are present.
		JSONObject none = new JSONObject("{}");
		DataGoods gs = ParseJsonData.parseDataGoods(none);
		assertNull(gs.gsName);
		assertNull(gs.topImgUrl);
		assertEquals(0, gs.gsOpenTime);
		DataGoodsDetail gsd = ParseJsonData.parseDataGoodsDetail(none);
		assertNull(gsd.imgUrl);
		assertNull(gsd.dgdAtt);
		assertNull(gsd.kfUid);
		// A missing norms array gives an empty array rather than null, unlike the string fields
		// above.
		assertEquals(0, ParseJsonData.parseDataGoodsNorms(none).length);
		// A norm carrying only goods_id shows the split inside one norm: absent sizes stays null
		// while absent attrs becomes a zero-length array.
		DataGoodsNorms norm = ParseJsonData.parseDataGoodsNorms(new JSONObject("{norms:[{goods_id:'1'}]}"))[0];
		assertNull(norm.sizes);
		assertEquals(0, norm.attrs.length);
		// For images the whole result is null when the key is absent, but an empty imgUrl array
		// gives an object whose imgUrl is null.
		assertNull(ParseJsonData.parseDataImages(none));
		assertNull(ParseJsonData.parseDataImages(new JSONObject("{imgUrl:[]}")).imgUrl);
		assertEquals(0, ParseJsonData.parseDataClassify(none).length);
		// The cast selects the List overload of parseDataSpeciallist, so null is tested on that
		// overload.
		assertNull(ParseJsonData.parseDataSpeciallist((List) null));
		assertNull(ParseJsonData.parseDataFilter(new TypeSelectionResponce()));
	}

	@Test
	public void goodsPageRetriesFailedLoadFromFooter() throws Exception {
		// Goods 990 is only added to the server further down, so this first load ends with
		// netState 2 and no gsd.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GoodsDetailActivity_gsId", "990");
		final GoodsDetailActivity act = Robolectric.buildActivity(GoodsDetailActivity.class, it).setup().get();
		assertTrue(waitFor(() -> act.netState == 2));
		assertNull(act.gsd);
		// the goods comes on sale; pulling the footer asks again for the same goods
		Map<String, com.alibaba.fastjson.JSONObject> goods = server("goods");
		// Cloning 102 before setting gsId leaves 102's own entry unchanged; the name asserted
		// below is 102's.
		goods.put("990", ((com.alibaba.fastjson.JSONObject) goods.get("102").clone()).fluentPut("gsId", "990"));
		act.onFooterRefresh(act.mPullView);
		assertTrue(waitFor(() -> act.gsd != null));
		assertEquals("修身针织开衫", ((TextView) act.findViewById(R.id.goods_name_tv)).getText().toString());
	}

	@Test
	public void remindSetElsewhereShowsAsSet() throws Exception {
		logIn();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SpecialGoodsActivity.class).putExtra("SpecialGoodsActivity_gsId", "4");
		SpecialGoodsActivity act = Robolectric.buildActivity(SpecialGoodsActivity.class, it).setup().get();
		final SpecialGoodsFragment f = (SpecialGoodsFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(waitFor(() -> f.tvSaleRemind != null && f.tvSaleRemind.getVisibility() == View.VISIBLE));
		// set on another device meanwhile: the server answers "2"
		serverGet("m=Goods&a=saleRemind&id=4&is_brand=0&type=1&user_id=1");
		SharedSetting.setNoticeShow(act, true);
		f.tvSaleRemind.performClick();
		assertTrue(waitFor(() -> "已设提醒".equals(f.tvSaleRemind.getText().toString())));
		// remindType 0 beside the set label shows the fragment treats that reply as success, not
		// as a failure.
		assertEquals(0, f.remindType);
	}
}
