/*
 * Opens the home screen, switches to the like tab and drives the LikeBrandFragment's brand grid.
 * The first page shows 6 brands with nextPage "2". A like sends a logged-out user to LoginActivity
 * with type 1; after logIn the server counts the like and the cell shows it. A footer refresh
 * brings the total to 12 brands and empties nextPage. The filter bar's lists then narrow or
 * reorder the grid. The helpers read the grid through its wrapped adapter and find a laid-out
 * brand cell.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.bean.BrandData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The brand "like" tab of the home frame. */
public class LikeBrandTest extends AppTestBase {

	@Test
	public void pagesFiltersAndLikes() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// the category choices come from the home page's data
		assertTrue(waitFor(() -> MainApp.getAppInstance().getDataClassify() != null));
		home.findViewById(R.id.main_tab_like).performClick();
		final LikeBrandFragment f = (LikeBrandFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		final GridView grid = (GridView) f.getView().findViewById(R.id.gridView);
		// cell(grid) is waited for too, because the like steps below need a laid-out row and not
		// just a filled adapter.
		assertTrue(waitFor(() -> grid.getAdapter() != null && brands(grid) == 6 && cell(grid) != null));
		assertEquals("2", f.nextPage);

		// like: logged out it asks for the login; logged in the server counts it and the cell shows it
		final View cell = cell(grid);
		final TextView like = (TextView) cell.findViewById(R.id.like_tv);
		assertEquals("赞一个", like.getText().toString());
		like.performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("type", 0));
		logIn();
		like.performClick();
		// The cell is looked up again instead of reusing the held view, since the grid can rebuild
		// its children after the like.
		assertTrue(waitFor(() -> "已赞".equals(((TextView) cell(grid).findViewById(R.id.like_tv)).getText().toString())));
		assertEquals(72, ((ProgressBar) cell(grid).findViewById(R.id.pb)).getProgress());
		assertEquals("1", serverGet("m=Brand&a=myLikeBrand&user_id=1").getJSONArray("brands").getJSONObject(0).getString("brandId"));
		assertEquals(36, serverGet("m=Brand&a=myLikeBrand&user_id=1").getJSONArray("brands").getJSONObject(0).getIntValue("likeNum"));

		// The footer handler is called directly with null instead of dragging the list.
		f.onFooterRefresh(null);
		assertTrue(waitFor(() -> brands(grid) == 12));
		// An empty nextPage after the second page means there are no further pages to load.
		assertEquals("", f.nextPage);

		// category 男装: its 3 brands; sort most liked; international brands: none
		choose(f, 0, 2);
		// Each choose call waits on the grid count, since every pick asks the server again.
		assertTrue(waitFor(() -> brands(grid) == 3));
		choose(f, 2, 1);
		assertTrue(waitFor(() -> brands(grid) == 3 && "简木".equals(brand(grid, 0).getBrandName())));
		assertEquals(View.GONE, f.layout_no.getVisibility());
		choose(f, 1, 2);
		// When a choice leaves no brands, the fragment shows layout_no, and the grid's wrapped
		// adapter is empty.
		assertTrue(waitFor(() -> f.layout_no.getVisibility() == View.VISIBLE));
		assertEquals(0, brands(grid));
	}

	/** Opens tab i of the filter bar and picks entry pos of its list. */
	private static void choose(LikeBrandFragment f, int tab, int pos) {
		f.headExpandTabView.getChildAt(tab).performClick();
		// The click opens a popup, and Robolectric records the latest popup window; its first
		// child is the list whose item click makes the choice.
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.getChildAt(0)).performItemClick(null, pos, pos);
	}

	private static int brands(GridView grid) {
		// The grid's adapter is a WrapperListAdapter, so the count is read from the adapter it
		// wraps, and brand() casts that adapter's items to BrandData.
		return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
	}

	private static BrandData brand(GridView grid, int i) {
		return (BrandData) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getItem(i);
	}

	/** The first brand's cell on screen. */
	private static View cell(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Children without a like_tv are skipped; null is returned while no brand cell is laid
			// out, which waitFor treats as not ready.
			if (grid.getChildAt(i).findViewById(R.id.like_tv) != null) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}
}
