/*
 * Shows brands in a grid, each with a picture, a like button and a progress bar of likes against
 * that brand's maximum. Tapping the picture opens SpecialGoodsActivity for the brand. Tapping like
 * outside MyLikeBrandActivity sends a logged-out user to LoginActivity and shows a hint for a
 * brand already liked. Otherwise it sends a like request whose reply goes to BrandRequestCallback.
 * Click listeners are rebuilt on every bind and capture the brand at that position.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.bean.BrandData;
import com.app.shanjiang.main.LoginActivity;
import com.app.shanjiang.main.MyLikeBrandActivity;
import com.app.shanjiang.main.SpecialGoodsActivity;
import com.app.shanjiang.main.UIHelper;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.AlertDialogFragment;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 品牌点赞adapter
 */
public class LikeBrandGridAdapter extends BaseAdapter {

    Context mContext;
    private List<BrandData> brandList;
    private FragmentManager fm;

    /**
     * True when the context is a MyLikeBrandActivity; every brand then shows as liked, and like
     * taps do nothing.
     */
    private boolean isFromMyLikeBrandActivity = false;

    public LikeBrandGridAdapter(Context context, List<BrandData> list, FragmentManager fragmentManager){
        mContext = context;
        brandList = list;
        fm = fragmentManager;
        if(mContext instanceof  MyLikeBrandActivity){
            isFromMyLikeBrandActivity = true;

        }

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return brandList == null ? 0 : brandList.size();
    }

    @Override
    public BrandData getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.like_brand_item, null);
            holder = new ViewHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb);
            holder.likeView = (TextView) convertView.findViewById(R.id.like_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        BrandData data = getItem(position);

        //品牌图片的高度随屏幕宽度变化
        holder.picView.setLayoutParams(UIHelper.getLikeBrandPicHeight());

        // The image is requested only when picView's tag is null or its text differs from the
        // brand icon URL, so rebinding the same brand skips the load.
        if(holder.picView.getTag() == null || !(holder.picView.getTag().toString().equals(data.getBrandIcon()))){
            APIManager.loadUrlImage(data.getBrandIcon(), holder.picView, ImageView.ScaleType.CENTER_INSIDE);
        }

        holder.picView.setOnClickListener(new BrandClickListener(position));

        Drawable drawable;
        // Order matters: the liked or plain state is chosen first, and then a like count at or
        // above max overrides both with the full icon, label and colour.
        if(data.isLike() || isFromMyLikeBrandActivity){
            drawable = mContext.getResources().getDrawable(R.drawable.collection_pressed);
            holder.likeView.setText("已赞");
            holder.likeView.setTextColor(Color.parseColor("#fa6f5b"));
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.collection_press);
            holder.likeView.setText("赞一个");
            holder.likeView.setTextColor(Color.parseColor("#3b0303"));
        }

        if(data.getLikeNum() >= data.getMax()){
            drawable = mContext.getResources().getDrawable(R.drawable.collection_full);
            holder.likeView.setText("满赞");
            holder.likeView.setTextColor(Color.parseColor("#fa6f5b"));
        }
        // Compound drawables need bounds, and here they are set to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.likeView.setCompoundDrawables(drawable, null, null, null);

        holder.likeView.setOnClickListener(new LikeClickListener(position));

        // Integer percentage of likes to max: 45 of 50 gives 90, which keeps the normal bar, while
        // 46 gives 92 and switches to the full bar.
        int percent = data.getLikeNum()*100 / data.getMax();
        holder.progressBar.setProgress(percent);
        if(percent > 90){
            holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.like_brand_pb_horizontal_full));
        }else{
            holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.like_brand_pb_horizontal));
        }

        return convertView;
    }
    private class BrandClickListener implements View.OnClickListener {
        boolean brandDown;
        String brandId;
        String brandName;

        /**
         * Copies id and name at bind time, so a click opens the brand the cell showed when it was
         * bound.
         */
        public BrandClickListener(int position){
            BrandData data = getItem(position);
            brandId = data.getBrandId();
            brandName = data.getBrandName();
            brandDown = data.getIsDown();
        }

        @Override
        public void onClick(View v) {
            // The extras mark the screen as opened for a brand, pass the brand id under the gsId
            // key and pass the name as the title.
            Intent intent = new Intent(mContext, SpecialGoodsActivity.class);
            intent.putExtra("fromType", "集赞");
            intent.putExtra("SpecialGoodsActivity_isBrand", true);
            intent.putExtra("SpecialGoodsActivity_gsId", brandId);
            intent.putExtra("SpecialGoodsActivity_title", brandName);
            mContext.startActivity(intent);
        }

    }
    class LikeClickListener implements View.OnClickListener {
            String action;
            BrandData brand;
            final LikeBrandGridAdapter adapter = LikeBrandGridAdapter.this;

        public LikeClickListener(int position){
            this.brand = getItem(position);
            // action is set only for brands not yet liked; a brand that is liked when tapped
            // returns at the toast before the URL is built.
            if(! brand.isLike()){  //未点赞过
                action = "add";
            }
        }

        @Override
        public void onClick(View view) {
            if(!isFromMyLikeBrandActivity){

                // Logged-out users are sent to LoginActivity with type 1, and no request is sent.
                if (!Util.getLoginStatus(mContext)) {
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }else{
                    //进行点赞
                    if (brand.isLike()){
                        Toast.makeText(mContext, R.string.brand_like_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    StringBuffer sbURL = new StringBuffer();
                    // The URL is JsonRequest.HOST followed by the brand module, this listener's
                    // action and the brand id.
                    sbURL.append(JsonRequest.HOST).append("m=brand&a=").append(action)
                            .append("&brand_id=").append(brand.getBrandId());
                    String url = sbURL.toString();

                    JsonRequest.get(mContext, url, new BrandRequestCallback(this, mContext, BaseBean.class)) ;
                }
            }

        }
    }

    private void showNoticeDialog() {
        // Builds the push-notice dialog and shows it on the adapter's FragmentManager under the
        // tag likeBrand.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(2f);
        dialog.setTitleName("开启推送");
        dialog.setHintContent("第一时间获取品牌闪降消息");
        dialog.show(fm, "likeBrand");

    }
    public ImageLoadingListener imageLoadingListener = new BrandImageListener(this);

    /**
     * Holds a cell's three views in its tag, so reuse skips findViewById.
     */
    static class ViewHolder{
        ImageView picView;
        ProgressBar progressBar;
        TextView likeView;
    }

}
