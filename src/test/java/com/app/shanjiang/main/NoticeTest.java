/*
 * Checks the notice dialogs and top hint of the home screen over repeated opens. The first open
 * shows the text notice with a visible hint. The second adds the picture notice and hides the
 * hint. A third open adds no dialog. notices() filters Robolectric's record of shown dialogs down
 * to NoticeDialog instances, so counts and indexes build up across the opens in one test. The
 * ticker test waits for the logged-out switcher to show a stock line.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.ui.NoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeTest extends AppTestBase {

	static List<Dialog> notices() {
		List<Dialog> l = new ArrayList<Dialog>();
		// ShadowDialog keeps every dialog shown during the test, in order, so index 0 is the
		// earliest notice and the list only grows.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof NoticeDialog) {
				l.add(d);
			}
		}
		return l;
	}

	/** The server's text notice (n1), then its picture notice (n2), each once; the top hint once (h1). */
	@Test
	public void noticesShowOncePerCode() throws Exception {
		HomeActivity home = openHome().get();
		assertTrue(waitFor(() -> notices().size() == 1));
		Dialog text = notices().get(0);
		assertEquals("欢迎光临", ((TextView) text.findViewById(R.id.dialog_notice_title)).getText().toString());
		assertEquals("全场满199减30，优惠券SJ10无门槛可用", ((TextView) text.findViewById(R.id.dialog_notice_text)).getText().toString());
		// The text notice hides its picture part, and the picture notice below does the reverse.
		assertEquals(View.GONE, text.findViewById(R.id.dialog_notice_pic_lin).getVisibility());
		TextView hint = (TextView) home.findViewById(R.id.tv_top_notice);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("全场满199减30，新人签到送疯抢币", hint.getText().toString());

		// The first notice stays in the record, so the second open must bring the count to 2 and
		// add the picture dialog at index 1.
		home = openHome().get();
		assertTrue(waitFor(() -> notices().size() == 2));
		Dialog pic = notices().get(1);
		assertEquals(View.GONE, pic.findViewById(R.id.dialog_notice_text_lin).getVisibility());
		assertEquals(View.VISIBLE, pic.findViewById(R.id.dialog_notice_pic_lin).getVisibility());
		// A non-null drawable shows the picture was actually set on the dialog.
		assertNotNull(((ImageView) pic.findViewById(R.id.dialog_notice_pic)).getDrawable());
		assertEquals(View.GONE, home.findViewById(R.id.tv_top_notice).getVisibility());

		openHome();
		// waitFor cannot wait for something that must not happen, so a fixed idle gives the third
		// open time to show a dialog before the count is checked to still be 2.
		idle(500);
		assertEquals(2, notices().size());
	}

	/** The logged-out ticker shows the m=Stock&a=userStockInfo lines, the latest order first. */
	@Test
	public void tickerShowsStockInfo() throws Exception {
		HomeActivity home = openHome().get();
		final TextSwitcher ticker = (TextSwitcher) home.findViewById(R.id.logout_stock_msg_view);
		// The switcher fills only after the server's reply, so its current view is polled until it
		// reads the latest line.
		assertTrue(waitFor(() -> "用户1**刚刚抢购了高腰阔腿裤".equals(((TextView) ticker.getCurrentView()).getText().toString())));
	}
}
