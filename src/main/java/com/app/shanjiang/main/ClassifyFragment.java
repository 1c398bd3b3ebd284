/*
 * Shows one category's goods as a two-column grid loaded page by page from a JSON endpoint, with a
 * header of up to three promotional blocks and a footer row of category tabs. loadBigPage fetches
 * the current page, and setAllData fills the header (brand web view, hot image, crazy-buy image)
 * before handlerLoader appends rows to the goods list that GoodsAdapter reads. The brand web view
 * reports its content height through a JavaScript bridge. The handler applies that height and
 * stores it in an app-wide list keyed by catId, so a later load can size the view up front.
 * Tapping a footer tab calls getClassify, which rebuilds url, header and footer and reloads page
 * one; both loaders append nowpage to url and fall back to the hosting ClassifyActivity when url
 * is null.
 */
package com.app.shanjiang.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.ImageLoaderAdapter;
import com.app.shanjiang.bean.ClassifyByCateResponce;
import com.app.shanjiang.bean.ClassifyByCateResponce.CrazyBuyData;
import com.app.shanjiang.bean.ClassifyByCateResponce.HotData;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.data.DataSpeciallist;
import com.app.shanjiang.data.JumpPageData;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.main.frame.ImageLoaderFragment;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.CommJumpPage;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomClipLoading;
import com.app.shanjiang.ui.CustomWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ClassifyFragment extends ImageLoaderFragment implements CustomWebView.PageFinishListener{
	/**
	 * handlerLoader appends to this list, and getCount, getItem, getItemViewType and rebuildView
	 * all index into it directly.
	 */
	private List<DataSpeciallist> goods=new ArrayList<DataSpeciallist>();
	private Context context;
	/**
	 * Set false only by getClassify, just before that method tests it, so that path always
	 * rebuilds the header.
	 */
	boolean isload=true;
	/**
	 * True until the first addFootView, which adds the footer hidden; later calls add it visible.
	 */
	boolean isStart=true;
	ClassifyByCateResponce classByCateResponce;
	HorizontalScrollView scrollView1;
	LinearLayout bottomLayuout;
	DataHomeType[] dataClassifys;
	/**
	 * Image kinds passed to loadTopImg as imgType.
	 */
	public static final int TOPIMG=0,TOPHOT=1,TOPCRAZYBUY=2;
	
	private View layoutLoading;
	
	public  ClassifyFragment() {
		
	}
	
	/**
	 * Stores the base url that nowpage is appended to, the shown flag, the title and the category
	 * id, and reads the category list used for the footer tabs.
	 */
	public ClassifyFragment(String url, boolean hasShow, String title, String catId){
		this.url=url;
		this.hasShow=hasShow;
		this.catId=catId;
		this.title = title;
		dataClassifys = MainApp.getAppInstance().getDataClassify();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls; a reused one must be detached from its old
		// parent before it is returned to a new container, and no reload happens on that path.
		if(view!=null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		else {
			// Covers the no-argument constructor, where dataClassifys was never set.
			if(dataClassifys == null){
				dataClassifys = MainApp.getAppInstance().getDataClassify();
			}
			view=inflater.inflate(R.layout.hot_gs_list_view,container,false);
			
			layoutLoading = view.findViewById(R.id.loading);
			   
			imagerLoaderAdapter=new GoodsAdapter();
			// context is assigned before init and the request, so later uses of it see the
			// activity.
			context=getActivity();
			init();	
			loadBigPage();
		}		
		return view;
	}
	
	@Override
	public void loadBigPage() {
		// This first-page request passes layoutLoading to its handler; loadMorePage passes none.
		FastJsonHttpResponseHandler<ClassifyByCateResponce> cacheTandler=new FastJsonHttpResponseHandler<ClassifyByCateResponce>(getActivity(), ClassifyByCateResponce.class,layoutLoading){
			@Override
			public void onSuccess(int statusCode, Header[] headers, ClassifyByCateResponce response) {
				setAllData(response);
			}
		};
		cacheTandler.setLoadingTime(100);
		// The request URL is the base url followed by the page number, e.g. a url ending in
		// "&nowpage=" with nowpage 1 ends in "&nowpage=1". A null url requires the host activity
		// to be a ClassifyActivity, or the cast fails.
		JsonRequest.get(getActivity(), (url==null?((ClassifyActivity)getActivity()).url:url)+nowpage,cacheTandler);
		hasShow=true;
	}
	
	@Override
	public void loadMorePage(){
		// Falls back to the activity url as loadBigPage does.
		JsonRequest.get(getActivity(), (url==null?((ClassifyActivity)getActivity()).url:url)+nowpage,new FastJsonHttpResponseHandler<ClassifyByCateResponce>(getActivity(), ClassifyByCateResponce.class){
			@Override
			public void onSuccess(int statusCode, Header[] headers, ClassifyByCateResponce response) {
				// No callback is passed, so handlerLoader ends the refresh state itself.
				handlerLoader(response, null);
			}
		});
	}
	
	/**
	 * Each header block is filled when its data is present and hidden otherwise; grid rows are
	 * appended last.
	 */
	final void setAllData(ClassifyByCateResponce data) {
		if(data.getBrand()!=null){
			// Runs before the URL is loaded so a height already stored for this catId applies at
			// once instead of after the page reports one.
			initTopBrandView();
			updateTopBrandData(data.getBrand().brandUrl);
		}else {
			topBrandWebView.setVisibility(View.GONE);
		}
		
		HotData hotData = data.getHot();
		if(hotData != null) {
			ImageView topHotImg=initTopHotView(hotData.iconW, hotData.iconH);
			loadTopImg(topHotImg, hotData.imgUrl,TOPHOT);
			// topOnClickListner reads this tag when the block is tapped.
			topHotLayout.setTag(hotData);
			
		}else {
			topHotLayout.setVisibility(View.GONE);
		}
		
		
		CrazyBuyData crazyData = data.getCrazyBuy();
		if(crazyData != null) {
			ImageView topCrazyImg = initTopBerserkView(crazyData.iconW, crazyData.iconH);
			loadTopImg(topCrazyImg, crazyData.imgUrl,TOPCRAZYBUY);
			topBerserkLayout.setTag(crazyData);
		}else {
			topBerserkLayout.setVisibility(View.GONE);
		}
		handlerLoader(data, null);
	}
	
	/**
	 * Appends the measured brand height for catId even when an entry exists; getHeightByCateId
	 * takes the last match.
	 */
	final void addItem() {
		HashMap<String,Object> hashMap = new HashMap<String, Object>();
		hashMap.put("id",catId);
		// Truncated to int, e.g. 812.5 is stored as 812.
		hashMap.put("height",(int)topSetHeight);
		MainApp.getAppInstance().getWebViewIdList().add(hashMap);
	}
	/**
	 * Returns the height of the last entry whose id matches catId, or 0 when there is none or the
	 * list is null. A stored height of 0 is treated the same as no entry by initTopBrandView.
	 */
	final int getHeightByCateId() {
		List<HashMap<String,Object>> list = MainApp.getAppInstance().getWebViewIdList();
		int height = 0;
		if(list!=null){
			for(int i=0;i<list.size();i++){
				if(catId.equals(list.get(i).get("id"))){
					// Values are stored as Objects, so the height is read back through toString
					// and parsed.
					height = Integer.valueOf(list.get(i).get("height").toString());
				}
			}
		}
		return height;
	}
	/**
	 * Removes every entry whose id equals catId.
	 */
	final void removeItemByCateId() {
		List<HashMap<String,Object>> list = MainApp.getAppInstance().getWebViewIdList();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				if(catId.equals(list.get(i).get("id"))){
					// Stepping i back re-checks the element that shifted into slot i, e.g.
					// adjacent matches at 2 and 3 are both removed.
					list.remove(i--);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	 super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	/**
	 * headOrFoot 1 completes the header refresh and 2 ends the bottom load, then it is reset to 0;
	 * with a callback, only the callback is told.
	 */
	private void handlerLoader(ClassifyByCateResponce data,final CallBackExternal callBackExternal){
		if(callBackExternal==null){
			if(headOrFoot==1){
				mPullToRefreshView.onHeaderRefreshComplete();
			}else if(headOrFoot==2){
				scrollEndLoad();
			}
			headOrFoot=0;
		}else{
			callBackExternal.callBack(0);
		}
		// A null response or an empty page restores nowpage to lastnowpage, so the counter does
		// not move past a page that returned nothing.
		if(data==null){
			nowpage=lastnowpage;
			return;
		}
		DataSpeciallist[] dataSpeciallist=ParseJsonData.parseDataSpeciallist(data.getData());
		totalNum=data.getTotals();
		nextPage=data.getNextPage();
		// hasStyle is static and shared by every instance; 1 makes updateView use a transparent
		// background.
		hasStyle=1;
		if(dataSpeciallist != null&&dataSpeciallist.length>0){
		    // Only a non-empty first page clears the adapter; later pages append.
		    if(nowpage==1){
		    	imagerLoaderAdapter.clear();
		    }
		}else{
			nowpage=lastnowpage;
			return;
		}
		DataSpeciallist item;
		for (DataSpeciallist dataSpecial : dataSpeciallist) {
			// Any viewType other than null or "0" is followed by a hidden copy with viewType "3"
			// that carries its type, link and image; initView sizes type 3 full width and sets it
			// GONE.
			if(dataSpecial.viewType!=null&&(!dataSpecial.viewType.equals("0"))){
				goods.add(dataSpecial);
				item =new  DataSpeciallist();
				item.viewType="3";
				item.hideView =true;
				item.type=dataSpecial.type;
				item.activeUrl=dataSpecial.activeUrl;
				item.imgUrl=dataSpecial.imgUrl;
				item.linkId=dataSpecial.linkId;
				goods.add(item);
			}else {
				goods.add(dataSpecial);
			}
		}
		imagerLoaderAdapter.notifyDataSetChanged();
		
		// The tab footer is shown once data arrives; the layout listener removes itself on the
		// first pass and does nothing else.
		scrollView1.setVisibility(View.VISIBLE);				
		scrollView1.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {	
			@Override
			public void onGlobalLayout() {			
				scrollView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag comes from bindItemData, so it is the entry drawn in that cell; untagged views
		// are ignored.
		DataSpeciallist dataSpeciallist=(DataSpeciallist) view.getTag();
		if(dataSpeciallist!=null){
			JumpPageData jumpPageData=new JumpPageData();
			jumpPageData.setImgUrl(dataSpeciallist.topImg);
			jumpPageData.setLinkId(dataSpeciallist.linkId);
			jumpPageData.setType(dataSpeciallist.type);
			CommJumpPage.JumpTo(context,jumpPageData,dataSpeciallist);
		}
	}

	private View mHeader;
	private LinearLayout topImgLayout,topHotLayout,topBerserkLayout;
	CustomWebView topBrandWebView;

	/**
	 * Inflates a new header each time and rewires its three blocks to topOnClickListner;
	 * getClassify removes the old header first, so these fields refer to the header in the grid.
	 */
	@Override
	public void addHeadView() {
		if(mActivity==null){
			mActivity=getActivity();
		}
		mHeader=View.inflate(mActivity, R.layout.top_classify, null);
		topImgLayout=(LinearLayout) mHeader.findViewById(R.id.top_img);
		topBrandWebView=(CustomWebView) mHeader.findViewById(R.id.wv_top_brand);
		topHotLayout=(LinearLayout) mHeader.findViewById(R.id.top_hot);
		topBerserkLayout=(LinearLayout) mHeader.findViewById(R.id.top_berserk);
		gridView.addHeaderView(mHeader);
		topHotLayout.setOnClickListener(topOnClickListner);
		topBrandWebView.setOnClickListener(topOnClickListner);
		topBerserkLayout.setOnClickListener(topOnClickListner);
	}
	
	
	/**
	 * Scales to screen width keeping iconW:iconH, e.g. a 750x300 icon on a 1080 px screen gives
	 * height 432. The view is added only when a size was given but returned either way.
	 */
	private ImageView initTopImgView(int iconW, int iconH){
		 ImageView topImg=new ImageView(mActivity);
		 LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 layoutParams.width=MainApp.getAppInstance().getScreenWidth();
		 layoutParams.height=(int)((iconH/(float)iconW)*MainApp.getAppInstance().getScreenWidth());
		 topImg.setScaleType(ScaleType.CENTER_CROP);
		 topImg.setLayoutParams(layoutParams);
		 if(iconW!=0 || iconH!=0)
			 topImgLayout.addView(topImg);
		 return topImg;
	}
	
	/**
	 * Same sizing as initTopImgView, but empties the hot block first so a reload does not stack
	 * images.
	 */
	private ImageView initTopHotView(int iconW, int iconH){
		topHotLayout.removeAllViews();
		 ImageView topImg=new ImageView(mActivity);
		 LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 layoutParams.width=MainApp.getAppInstance().getScreenWidth();
		 layoutParams.height=(int)((iconH/(float)iconW)*MainApp.getAppInstance().getScreenWidth());
		 topImg.setScaleType(ScaleType.CENTER_CROP);
		 topImg.setLayoutParams(layoutParams);
		 if(iconW!=0 || iconH!=0)
			 topHotLayout.addView(topImg);
		 return topImg;
	}
	
	
	
	/**
	 * A height of 0 means none is stored for this catId, so the web view keeps its layout size
	 * until the page reports one.
	 */
	private void initTopBrandView() {
		int height = getHeightByCateId();
		if(height!=0){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.height = height;
			topBrandWebView.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Replaces the icon-based estimate with the loaded bitmap's proportions, e.g. a 600x240 bitmap
	 * on a 1080 px screen gives height 432. A null bitmap leaves the view unchanged.
	 */
	final void updateImageViewData(Bitmap topBmp, ImageView topImg) {
		if(topBmp != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			float imgRatio = (float)topBmp.getHeight() / topBmp.getWidth();
			 layoutParams.width=MainApp.getAppInstance().getScreenWidth();
			 layoutParams.height=(int)(imgRatio*MainApp.getAppInstance().getScreenWidth());
			 topImg.setScaleType(ScaleType.CENTER_CROP);
			 topImg.setLayoutParams(layoutParams);
			 topImg.setImageBitmap(topBmp);
		}
	}
	private String webview_url;
	private void updateTopBrandData(String url) {
		if(!url.equals(webview_url)){
			MainApp.getAppInstance().setWebViewSetting(topBrandWebView, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				topBrandWebView.addJavascriptInterface(new HtmlHeightBridge(), "HTMLOUT");
			}
			topBrandWebView.loadUrl(url);
			// When the page finishes, setPageFinish asks it for its height through the bridge.
			topBrandWebView.setPageFinish(this);
			webview_url=url;
		}
	}
	
	/**
	 * initView builds and sizes a new cell, rebuildView reuses a recycled one, and bindItemData
	 * tags it and starts its image load.
	 */
	class GoodsAdapter extends ImageLoaderAdapter {
		final int columnCount=4;
		/**
		 * Gap between the two columns in px; odd positions get half of it as left margin.
		 */
		int itemMargin=Util.dip2px(null, 6);
		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getItemViewType(int position) {
			String viewType=goods.get(position).viewType;
			// Maps viewType to the layouts sized in initView (0, 1 or 3); getViewTypeCount allows
			// values 0 to 3.
			return (viewType!=null&&!viewType.equals("0"))?Integer.parseInt(viewType):0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}
		@Override
		public List<DataSpeciallist> dataProvider() {
			return goods;
		}

		@Override
		public View rebuildView(int position, View convertView, ViewGroup parent) {
			DataSpeciallist dataSpecial =goods.get(position);
			// A recycled view tagged with the same entry is kept; a different entry is rebound
			// without resizing; an untagged view is built fresh.
			Object object=convertView.getTag();
			if(object instanceof DataSpeciallist){
				if(dataSpecial==object){
					convertView.setTag(dataSpecial);
				}else{
					bindItemData(dataSpecial, convertView);	
				}				
			}else{
				convertView=initView(position,convertView,parent);
			}
			return convertView;
		}
		@Override
		public void updateView(int position, View view) {
			// hasStyle 0 uses the selector background, otherwise transparent; the left margin
			// mirrors initView so even positions sit flush left.
			if(hasStyle==0){
				view.setBackgroundResource(R.drawable.gv_list_selector);
			}else{
				view.setBackgroundColor(Color.parseColor("#00000000"));
			}
			LinearLayout.LayoutParams imageViewParams=(LinearLayout.LayoutParams)view.findViewById(R.id.imageView1).getLayoutParams();
			if(position%2==0){
				imageViewParams.leftMargin=0;
			}else{
				imageViewParams.leftMargin=itemMargin/2;
			}
		}
		@Override
		public View initView(int position, View convertView, ViewGroup parent) {
			DataSpeciallist dataSpeciallist =goods.get(position);			
			convertView = View.inflate(getActivity(), R.layout.gs_item_img, null);
			convertView.setPadding(0, Util.dip2px(getActivity(), 5), 0, 0);
			
			// items in the last row get a larger bottom margin
			int gravity = ((position/2) == (goods.size()-1)/2)?6:3;
			// For position 5 of 6 items, 5/2 = 2 and (6-1)/2 = 2, so it gets 12 dp below instead
			// of 6.
			int width = 0, height = 0;
			if (getItemViewType(position) == 0) {
				convertView.setVisibility(View.VISIBLE);
				// Normal cells take half the screen minus the gap, e.g. 1080 px and a 12 px gap
				// give width 534 and height 767.
				width = (MainApp.getAppInstance().getScreenWidth() - itemMargin)/2;
				height = (int) (width * 1.4370861f);
				int margin = Util.dip2px(null, gravity==6?12:6);
				convertView.setLayoutParams(new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth()/2, height + margin));
				
			}else if(getItemViewType(position) ==3){
				// Type 3 matches type 1's size, e.g. 1080 px gives height 657, but is set GONE.
				width = MainApp.getAppInstance().getScreenWidth();
				height = (int) (width / 1.6420233f);
				int margin = Util.dip2px(null, gravity==6?12:6);
				convertView.setLayoutParams(new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth(), height + margin));
				convertView.setVisibility(View.GONE);
			}else if(getItemViewType(position)==1){
				convertView.setVisibility(View.VISIBLE);
				width = MainApp.getAppInstance().getScreenWidth();
				height = (int) (width / 1.6420233f);
				int margin = Util.dip2px(null, gravity==6?12:6);
				convertView.setLayoutParams(new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth(), height + margin));

			}
			
			// A viewType other than 0, 1 or 3 leaves width and height at 0.
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			LinearLayout.LayoutParams imageViewParams=(LinearLayout.LayoutParams)imageView.getLayoutParams();
			
			imageViewParams.width = width;
			imageViewParams.height = height;
			if (position%2==0)	    
				imageViewParams.leftMargin=0;
			else
				imageViewParams.leftMargin=itemMargin/2;
			bindItemData(dataSpeciallist,convertView);	
			return convertView;
		}

		/**
		 * The tag set here is what rebuildView compares and onItemClick reads.
		 */
		void bindItemData(DataSpeciallist dataSpeciallist, View convertView) {
			convertView.setTag(dataSpeciallist);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			APIManager.loadUrlImage(dataSpeciallist.imgUrl, imageView,true);
		}
	}
	
	
	
	
	public interface IUpdateSaleNum {
		void updateSaleNum(boolean isAdd,String goodId,String goodNums,long cartId);
	}
	
	class HtmlHeightBridge {
		// receives the page content height reported by the brand web view's script
		@JavascriptInterface
		public void getContentWidthTop(String height) {
			// Runs on a WebView thread, so it only computes topSetHeight and posts message 0 for
			// the handler. CSS pixels are scaled by density, e.g. 500 at density 2.0 gives 1000
			// px; Samsung devices below API 19 get a further 1.325 factor.
			if(height!=null){
				scale = getResources().getDisplayMetrics().density;
				topWebviewHeight = Integer.parseInt(height);
				topSetHeight = topWebviewHeight * scale;
				if("samsung".equalsIgnoreCase(android.os.Build.BRAND) && android.os.Build.VERSION.SDK_INT < 19)
					topSetHeight*=1.325f;
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	boolean isScroll;
	/**
	 * Static, so all fragments share one value; handlerLoader sets it to 1.
	 */
	static int hasStyle=1;
	private String url;
	String catId,title;
	Bitmap topBmp;
	/**
	 * Brand web view height in px, set by the bridge and read by the handler and addItem.
	 */
	float topSetHeight;
	private float scale;
	private int topWebviewHeight;
	@Override 
	public void onDestroy() {
		((CustomClipLoading) layoutLoading).stop();
		super.onDestroy();
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Applies the measured height on the UI thread and keeps it for this category.
				topBrandWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)topSetHeight));
				topBrandWebView.getSettings().setLoadsImagesAutomatically(true);
				addItem();
				break;
			case 1:
				
				// Asks the page to report body.scrollHeight through HTMLOUT, the same call
				// setPageFinish makes.
				topBrandWebView.loadUrl("javascript:window.HTMLOUT.getContentWidthTop(window.document.body.scrollHeight);");
				break;
			case 2:
				break;
			}
		}
	};

	public void loadTopImg(final ImageView topImg,String url,int imgType) {
		// Loads asynchronously; the view is resized and filled only when loading completes.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						updateImageViewData(loadedImage,topImg);
					}
				});
	}
	
	OnClickListener topOnClickListner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			JumpPageData mJumpPageData = null;
			DataSpeciallist dataSpeciallist = null;
			dataSpeciallist = (DataSpeciallist) v.getTag();
			// The tag supplies the jump target's link id and type; with no tag, the jump goes
			// ahead with a JumpPageData that has no link id set.
			mJumpPageData = new JumpPageData();
			if (dataSpeciallist != null) {
				mJumpPageData.setLinkId(dataSpeciallist.linkId);
				mJumpPageData.setType(dataSpeciallist.type);
			}
			switch (v.getId()) {
			case R.id.top_berserk:
				// A crazy-buy click jumps with type 100. The other header blocks jump to the
				// target their tag carries.
				mJumpPageData.setType(100);
				break;
			case R.id.top_hot:
				break;
			case R.id.wv_top_brand:
				break;
			}
			CommJumpPage.JumpTo(context, mJumpPageData, dataSpeciallist); 
		}
	};
	
	/**
	 * Same as initTopHotView, for the crazy-buy block.
	 */
	private ImageView initTopBerserkView(int iconW, int iconH){
		topBerserkLayout.removeAllViews();
		 ImageView topImg=new ImageView(mActivity);
		 LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 layoutParams.width=MainApp.getAppInstance().getScreenWidth();
		 layoutParams.height=(int)((iconH/(float)iconW)*MainApp.getAppInstance().getScreenWidth());
		 topImg.setScaleType(ScaleType.CENTER_CROP);
		 topImg.setLayoutParams(layoutParams);
		 if(iconW!=0 || iconH!=0)
			 topBerserkLayout.addView(topImg);
		 return topImg;
	}
	
	OnClickListener footClik=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Each tab's tag is its DataHomeType, set in updateFootView.
			getClassify((DataHomeType)v.getTag());
		}
		
	};
	
	@Override
	public void addFootView() {
		// The first footer stays hidden until handlerLoader shows it; footers rebuilt by
		// getClassify are shown at once.
		if(isStart) {
			isStart = false;
			updateFootView();
			gridView.addFooterView(scrollView1);
			scrollView1.setVisibility(View.GONE);
		}else {
			updateFootView();
			gridView.addFooterView(scrollView1);
			scrollView1.setVisibility(View.VISIBLE);
		}
	}
	
	void updateFootView() {
		// Inflates a new scroll view each time, so the old footer must already be off the grid, as
		// getClassify ensures.
		scrollView1=(HorizontalScrollView) View.inflate(mActivity, R.layout.foot_layout, null);
		// Each footer gets a new container; the old one stays in the old footer.
		bottomLayuout=new LinearLayout(context);
		bottomLayuout.setOrientation(LinearLayout.HORIZONTAL);	
		
		if(dataClassifys != null) {
			LinearLayout.LayoutParams layoutLp;
			int l = dataClassifys.length;
			// More than four categories get fixed sixth-of-screen tabs that scroll; four or fewer
			// share the width by weight, e.g. 3 tabs on 1080 px get 360 each.
			if(l > 4){
				layoutLp=new LinearLayout.LayoutParams(MainApp.getAppInstance().getScreenWidth()/6,  Util.dip2px(context, 38));
			}else {
				layoutLp=new LinearLayout.LayoutParams(MainApp.getAppInstance().getScreenWidth()/l,  Util.dip2px(context, 45),1.0f);
			}

			// Starts at -1 and is incremented in the comparison, so dataClassifys[++i] is the
			// element the iterator just returned.
			int i = -1;
			
			Iterator<DataHomeType> it= Arrays.asList(dataClassifys).iterator();
			
			while(it.hasNext()){
				
				View itemView=View.inflate(mActivity, R.layout.classify_foot_item, null);
				bottomLayuout.addView(itemView,layoutLp);
				TextView textName=(TextView) itemView.findViewById(R.id.textName);
				DataHomeType dataClassify = it.next();
				textName.setText(dataClassify.catName);
				View bottomLine = itemView.findViewById(R.id.foot_bottom_Line);
				// When no catId was passed in, the category id comes from the hosting
				// ClassifyActivity.
				String selectedCatId = catId==null?((ClassifyActivity)context).catId:catId;
				// The selected tab is underlined and recolored, and isScroll is set when it comes
				// after the fourth tab.
				if(selectedCatId.equals(dataClassifys[++i].catId)) {
					if(dataClassify==null)
						continue;
					bottomLine.setVisibility(View.VISIBLE);
					bottomLine.setBackgroundColor(Color.parseColor("#3b0303"));
					textName.setTextColor(Color.parseColor("#3b0303"));
					if(i>3) isScroll=true;
					else isScroll=false;
				}else{
					bottomLine.setVisibility(View.INVISIBLE);
					textName.setTextColor(Color.parseColor("#71653c"));
				}
				itemView.setTag(dataClassify);
				itemView.setOnClickListener(footClik);
			}
			scrollView1.addView(bottomLayuout);
			
		}
	}

	/**
	 * Resets paging, rebuilds url with the new cat_id, retitles the activity, empties the grid,
	 * rebuilds footer and header so the selected tab and header blocks match, then loads page one.
	 */
	void getClassify(DataHomeType dataClassify) {
		nowpage=1;
		nextPage="";
		url=JsonRequest.HOST+"m=Goods&a=specialListByCate&cat_id="+dataClassify.catId+"&nowpage=";		
		((TextView) getActivity().findViewById(R.id.btn_title)).setText(dataClassify.catName);		
		catId=dataClassify.catId;
		isload=false;
		if(imagerLoaderAdapter!=null){
			imagerLoaderAdapter.clear();
			imagerLoaderAdapter.notifyDataSetChanged();
		}
		// scrollView1 still refers to the footer in the grid here; after addFootView it refers to
		// the new one.
		gridView.removeFooterView(scrollView1);
		addFootView();
		if(!isload) {
			gridView.removeHeaderView(mHeader);
			addHeadView();
		}
		loadBigPage();
	}

	@Override
	public void setPageFinish(boolean isFinish) {
		// Turns image loading back on from API 19 if it was off, then asks the page for its
		// height, which reaches HtmlHeightBridge and then the handler.
		if(isFinish){
			if(!topBrandWebView.getSettings().getLoadsImagesAutomatically()){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
				topBrandWebView.getSettings().setLoadsImagesAutomatically(true);
			}
			MainApp.getAppInstance().mHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
			topBrandWebView.loadUrl("javascript:window.HTMLOUT.getContentWidthTop(window.document.body.scrollHeight);");
		}
	}
}
