/*
 * Tests FastJsonHttpResponseHandler in two cases. A GET to a page whose reply is not JSON must
 * call onSuccess with a null model and hide the plain View passed as the loading view. An order
 * commit while the test server is stopped must show the network toast, dismiss the progress dialog
 * and keep the bag item. Once the server is started again, the same button creates the order and
 * empties the bag.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.data.HistoryData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.ui.CustomDialog;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** FastJsonHttpResponseHandler: a reply that is not JSON, and a failed request under a loading dialog. */
public class ReplyRulesTest extends AppTestBase {

	@Test
	public void unparsableReplyArrivesAsNullAndHidesTheLoadingView() throws Exception {
		final View loading = new View(RuntimeEnvironment.getApplication());
		// The marker tells "not called yet" apart from a null model; the != in waitFor compares it
		// by reference with the same interned literal.
		final Object[] got = {"none"};
		JsonRequest.get(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/page/newcomer",
				new FastJsonHttpResponseHandler<HistoryData>(RuntimeEnvironment.getApplication(), HistoryData.class, loading) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, HistoryData model) {
						got[0] = model;
					}
				});
		// The loading view is already visible right after the request is sent, before any reply.
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertTrue(waitFor(() -> got[0] != "none"));
		assertNull(got[0]);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void failedCommitDropsTheDialogAndCanBeSentAgain() throws Exception {
		final OrderNewActivity a = OrderNewTest.open("101:10100:1").get();
		// With the server stopped, the commit's request fails.
		ShopServer.stop();
		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		// The progress dialog (not cancelable) was shown for the request and is gone again.
		assertEquals(CustomDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The one bag item is still there after the failure, so the order can be sent again.
		assertEquals(1, MainApp.getAppInstance().getOrderList().size());

		// The same activity is reused: the retry goes through the same button without reopening
		// the screen.
		startServer();
		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> MainApp.getAppInstance().getOrderList().isEmpty()));
		assertEquals("129.00", OrderNewTest.newestOrder().getString("order_amount"));
	}
}
