/*
 * Starts StartupActivity from a launcher intent under Robolectric, waits for the splash bitmap to
 * appear, then checks that the screen starts HomeActivity with the upable flag and finishes.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTestBase {

	/** The launcher's start screen shows the server's splash (splash.png, 24x40), then opens home with upable. */
	@Test
	public void splashShowsServerImageThenOpensHome() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
		final ImageView part1 = (ImageView) startup.findViewById(R.id.imv_part1);
		// Both conditions must hold inside waitFor; checking the bitmap height of 40 is what picks
		// out the splash image rather than a drawable of another size.
		assertTrue(waitFor(() -> part1.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) part1.getDrawable()).getBitmap().getHeight() == 40));
		assertEquals(View.GONE, startup.findViewById(R.id.imv_part2).getVisibility());
		assertNull(startup.findViewById(R.id.layout_start).getBackground());

		// A one-element array lets the lambda store the started intent so the checks after waitFor
		// can read it, since a captured local must be effectively final.
		final Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = shadowOf(startup).getNextStartedActivity()) != null));
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(next[0].getBooleanExtra("upable", false));
		assertTrue(startup.isFinishing());
	}
}
