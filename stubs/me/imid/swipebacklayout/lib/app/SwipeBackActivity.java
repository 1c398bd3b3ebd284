/*
 * Stand-in for the SwipeBackLayout library's activity: a support FragmentActivity whose content can
 * be swiped away from the left edge. With hasView set before onPostCreate, it also puts its own
 * title bar (upView, showing the activity's title) over the top of the content.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends FragmentActivity {
	protected boolean hasView;
	public View upView;
	private SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The library also makes the window background transparent here; this stub does not.
		swipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (hasView) {
			TextView title = new TextView(this);
			title.setText(getTitle());
			title.setGravity(Gravity.CENTER);
			upView = title;
			((ViewGroup) findViewById(android.R.id.content)).addView(title, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		swipeBackLayout.attachToActivity();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
}
