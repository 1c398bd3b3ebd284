/*
 * Opens the brand wall tab of the home screen and checks the sticky letter list. It also jumps
 * through the side letter bar and opens a brand.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.sortview.SortModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The brand wall tab of the home frame. */
public class BrandWallTest extends AppTestBase {

	@Test
	public void listsByLetterJumpsAndOpensBrand() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.main_tab_wall).performClick();
		final ListView list = (ListView) ((ViewGroup) home.findViewById(R.id.country_lvcountry)).getChildAt(0);
		// The list view is the container's first child; the wait covers the brand data loading.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
		// 安然 A, 百合坊 B, 初夏 C, 东篱 D, 枫叶 F ...: one section per initial, its letter above its first brand
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("东篱", ((SortModel) list.getAdapter().getItem(3)).getName());
		// The first row shows its section letter, A, above it.
		TextView letter = (TextView) list.getChildAt(0).findViewById(R.id.widgets_sticky_letter);
		assertEquals("A", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());

		// the side bar's D (the 4th of its 27 letters) jumps to 东篱
		View bar = home.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// The side bar is split into 27 equal bands. y = height × 3.5 / 27 lands in the middle of
		// the fourth band, between 3 and 4 twenty-sevenths, which is D.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 27, 0));
		// The touched letter shows in the dialog text view, and the list then scrolls so that the
		// D brand at position 3 comes first.
		assertEquals("D", ((TextView) home.findViewById(R.id.dialog)).getText().toString());
		assertTrue(waitFor(() -> list.getFirstVisiblePosition() == 3));

		// Position 3 is the D brand. Its Intent extras carry the brand flag, its id 4 and its name
		// as the title.
		list.performItemClick(list.getChildAt(0), 3, 3);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("SpecialGoodsActivity_isBrand", false));
		assertEquals("4", next.getStringExtra("SpecialGoodsActivity_gsId"));
		assertEquals("东篱", next.getStringExtra("SpecialGoodsActivity_title"));
	}
}
