/*
 * Second-level category screen. It reads a title and a category id from the launching intent,
 * shows the title in its own header bar, and hosts a ClassifyFragment built with a category
 * special-list URL. A swipe from the left edge closes the screen with no dimming behind it.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataSpeciallist;
import com.app.shanjiang.net.JsonRequest;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/*
 * 分类列表二级页面
 */

public class ClassifyActivity extends SwipeBackActivity {

    Context context;

    private SwipeBackLayout mSwipeBackLayout;

    ClassifyFragment spFragment;
    String url;

    private String sptitle;
    String catId;
    DataSpeciallist mDataSp;
    DataGoods mDataGs;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        hasView = true;//是否加载title布局
        super.onPostCreate(savedInstanceState);
        upView.setVisibility(View.INVISIBLE);//隐藏自带top部分
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_special_view);

        context = this;

        // initData must run first, since initView and the URL both read sptitle and catId.
        initData();
        initView();

        // catId is concatenated as is, so a missing extra yields "cat_id=null". The URL ends with
        // an empty nowpage value, and the fragment also receives the title and the id.
        url = JsonRequest.HOST + "m=Goods&a=specialListByCate&cat_id=" + catId + "&nowpage=";
        spFragment = new ClassifyFragment(url, true, sptitle,catId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, spFragment).commit();

        mSwipeBackLayout = getSwipeBackLayout();
        // A fully transparent scrim leaves the previous screen undimmed during the swipe, and only
        // the left edge can start it.
        mSwipeBackLayout.setScrimColor(0x00000000);
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.btn_title);
        tv.setText(sptitle);

        findViewById(R.id.btn_back).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // INVISIBLE hides the share button but keeps its space in the header layout.
        findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
    }

    private void initData(){
        // The two Serializable data extras are read only for non-brand launches; for brand
        // launches mDataSp and mDataGs stay null.
        boolean isBrand = getIntent().getBooleanExtra("SpecialGoodsActivity_isBrand", false);
        catId = getIntent().getStringExtra("ClassifyActivity_cartId");
        sptitle = getIntent().getStringExtra("ClassifyActivity_title");
        if(!isBrand) {
            mDataSp = (DataSpeciallist) getIntent().getSerializableExtra("dataSp");
            mDataGs = (DataGoods) getIntent().getSerializableExtra("dataGs");
        }

    }
}
