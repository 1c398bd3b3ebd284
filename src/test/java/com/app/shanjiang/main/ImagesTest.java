/*
 * Opens the goods detail screen for goods 101 and waits for its data. It then taps the second
 * picture of the pager and checks that the tap starts ImagesActivity with index 1. Next it builds
 * ImagesActivity from that captured intent. It checks that the activity's picture list equals the
 * server's image reply for the same goods, and that its pager opens on the tapped page.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The picture viewer, opened by a tap on the goods page's second picture. */
public class ImagesTest extends AppTestBase {

	@Test
	public void opensAtTappedPicture() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GoodsDetailActivity_gsId", "101");
		final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, it).setup().get();
		// The pager is read and turned only after waitFor sees the loaded data, so it has pages to
		// show.
		assertTrue(waitFor(() -> detail.gsd != null));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		long t = SystemClock.uptimeMillis();
		// A DOWN and then an UP at the same point, 50 ms apart, makes a tap rather than a drag.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagesActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("ImagesActivity_index", -1));

		// Building from the captured intent, not a new one, is what carries the index extra into
		// the viewer.
		final ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, open).setup().get();
		assertTrue(waitFor(() -> images.gsd != null));
		String[] shop = serverGet("m=Goods&a=image&goods_id=101").getJSONArray("imgUrl").toArray(new String[0]);
		assertArrayEquals(shop, images.imgs);
		ViewPager pages = (ViewPager) images.findViewById(R.id.viewpager);
		assertEquals(2, pages.getAdapter().getCount());
		// The current item must be 1, the index the tap passed in, not the first page.
		assertEquals(1, pages.getCurrentItem());
	}
}
