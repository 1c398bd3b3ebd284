package com.app.shanjiang.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.shanjiang.bean.HomeResponce;
import com.app.shanjiang.data.JumpPageData;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.CommJumpPage;

import java.util.List;

/**
 * Builds the home template blocks into the given container (emptied first): one full-width image
 * per template at its own aspect ratio; a tap jumps by the template's type and link id.
 */
public class HomeTemplatesView {

	public HomeTemplatesView(final Activity activity, LinearLayout container, List<HomeResponce.Templates> templates) {
		// Emptied first, so a null list clears the blocks.
		container.removeAllViews();
		if (templates == null) {
			return;
		}
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		for (final HomeResponce.Templates t : templates) {
			ImageView iv = new ImageView(activity);
			// FIT_XY fills the computed box, which already has the picture's ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Multiplies before dividing: a 750x300 template on a 1080 px screen is 1080*300/750 =
			// 432 px high. A width of 0 or less falls back to wrap content.
			int height = t.width > 0 ? screenWidth * t.height / t.width : LinearLayout.LayoutParams.WRAP_CONTENT;
			container.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			APIManager.loadUrlImage(t.imgUrl, iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// t is final per pass, so each image jumps by its own template.
					JumpPageData jpd = new JumpPageData();
					jpd.setImgUrl(t.imgUrl);
					jpd.setLinkId(t.linkId);
					jpd.setType(t.type);
					CommJumpPage.JumpTo(activity, jpd, null);
				}
			});
		}
	}
}
