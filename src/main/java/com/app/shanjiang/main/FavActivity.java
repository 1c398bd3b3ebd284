/*
 * Lists the user's favourites from the server. loadFav fills favList in place, and the adapter
 * reads from that same list. The empty image and the manage button switch visibility with it. The
 * manage button toggles the adapter's recycle-back mode and redraws the rows.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.FavAdapter;
import com.app.shanjiang.data.FavData;
import com.app.shanjiang.data.FavInfo;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;

import java.util.ArrayList;

/*
 * 我的收藏；右上角切换删除状态
 */
public class FavActivity extends BaseActivity {

	ArrayList<FavData> favList = new ArrayList<FavData>();
	FavAdapter adapter;
	ImageView itemNo;
	ImageView itemManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_view);
		itemNo = (ImageView) findViewById(R.id.fav_no);
		itemManage = (ImageView) findViewById(R.id.fav_manage);
		adapter = new FavAdapter(this, favList, itemNo, itemManage);
		// Rows start outside recycle-back mode; the manage button flips it.
		adapter.setIsRecyleBack(false);
		((ListView) findViewById(R.id.fav_lv)).setAdapter(adapter);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		itemManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setIsRecyleBack(!adapter.getIsRecyleBack());
				adapter.notifyDataSetChanged();
			}
		});
		loadFav();
	}

	final void loadFav() {
		JsonRequest.get(this, JsonRequest.HOST + "m=Favorites&a=list&user_id=" + MainApp.getAppInstance().getUser_id(),
				new FastJsonHttpResponseHandler<FavInfo>(this, FavInfo.class, findViewById(R.id.loading)) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, FavInfo response) {
						// A null or failed reply leaves the current list and views unchanged.
						if (response == null || !response.success()) {
							return;
						}
						// The list is cleared and refilled rather than replaced, because the
						// adapter holds this same list object.
						favList.clear();
						if (response.getData() != null) {
							favList.addAll(response.getData());
						}
						// With zero favourites only the empty image shows; otherwise only the
						// manage button shows.
						itemNo.setVisibility(favList.isEmpty() ? View.VISIBLE : View.GONE);
						itemManage.setVisibility(favList.isEmpty() ? View.GONE : View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				});
	}
}
