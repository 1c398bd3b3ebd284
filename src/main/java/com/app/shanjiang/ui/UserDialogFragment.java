/*
 * Blurred dialog, which back presses and outside touches do not close, that collects a user's sex,
 * province and categories and posts them to the server. newInstance stores a blur down-scale
 * factor and a StartResponce in the arguments; onCreateView reads the StartResponce and initView
 * fills the views, preselecting the first sex and the start data's province. The two tag layouts
 * report selections through listener classes that write comma-joined ids back into the
 * package-visible sex and cats fields. A province picked in ProvinceActivity is applied through
 * updateChooseName, and submit posts the three values only when none is empty.
 */
package com.app.shanjiang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.bean.CatsResponce;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.main.ProvinceActivity;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.view.flowlayout.TagAdapter;
import com.app.shanjiang.view.flowlayout.TagFlowLayout;
import com.loopj.android.http.RequestParams;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserDialogFragment extends SupportBlurDialogFragment implements View.OnClickListener {


    public static final String TAG = UserDialogFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";

    /**
     * Defines by how much the background should be down scaled.
     */
    private float mDownScaleFactor;


    /**
     * The blur factor and start data go into the arguments bundle so they can be read again when
     * the fragment is re-created; setCancelable(false) keeps back presses and outside touches from
     * closing the dialog.
     */
    public static UserDialogFragment newInstance(float downScaleFactor, StartResponce startData) {
        UserDialogFragment blurDialogFragment = new UserDialogFragment();

        Bundle args = new Bundle();
        args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
        args.putSerializable("UserDialogFragment", startData);
        blurDialogFragment.setArguments(args);
        blurDialogFragment.setCancelable(false);
        blurDialogFragment.setArguments(args);

        return blurDialogFragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Retrieve down scale factor before applying blur.
        mDownScaleFactor = getArguments().getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Start data read from the arguments in onCreateView; it supplies the default province and the
     * category list, so it must be set before initView runs.
     */
    private StartResponce startData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read each time the view is created; if the arguments lack the StartResponce, this is
        // null and initView fails on startData.getProvinceId().
        startData = (StartResponce)getArguments().getSerializable("UserDialogFragment");
        Dialog dialog = getDialog();
        // A window feature has to be requested before the dialog gets its content, which is why
        // this comes before the view is inflated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // make dialog itself transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.user_info_dialog, container);
        initView(view);
        return view;
    }

    /**
     * Category tag layout; package-visible so both tag adapters can use it as the inflation parent
     * and getSelectedCatIds can read its adapter.
     */
    TagFlowLayout mFlowLayout;
    private TagFlowLayout sexLayout;
    /**
     * provinceTv shows the chosen province and holds its id as a tag; chooseProviceTv is the
     * underlined link that opens the province picker.
     */
    private TextView provinceTv, chooseProviceTv;

    /**
     * Wires the two click targets, sets the default values and installs both tag adapters. cats is
     * left null, so submit stays blocked until at least one category is chosen.
     */
    private void initView(View v) {
        View submitTv = v.findViewById(R.id.submit_btn);
        submitTv.setOnClickListener(this);


        provinceTv = (TextView) v.findViewById(R.id.province_tv);

        sexLayout = (TagFlowLayout)v.findViewById(R.id.sex_layout);
        mFlowLayout = (TagFlowLayout)v.findViewById(R.id.cats_layout);
        chooseProviceTv = (TextView) v.findViewById(R.id.choose_province_tv);

        FrameLayout infoLayout = (FrameLayout) v.findViewById(R.id.info_layout);


        chooseProviceTv.setOnClickListener(this);

        List<SexBean> sexList = getSexDatas();
        // The default sex is the first entry's id, "0", which matches the setSelectedList(0) call
        // below, so the field agrees with the shown selection before any listener fires.
        sex = sexList.get(0).getId();
        provinceId = startData.getProvinceId();
        // The tag keeps the province id next to the displayed name; updateChooseName updates both
        // together.
        provinceTv.setTag(startData.getProvinceId());
        provinceTv.setText(startData.getProvinceName());

        // setFlags replaces all paint flags with only the underline flag, so anti-aliasing has to
        // be turned back on afterwards.
        chooseProviceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        chooseProviceTv.getPaint().setAntiAlias(true);
        setDialogWidth(infoLayout);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The adapter list is the start data's category list, and every item in it must be a
        // CatsResponce.
        mFlowLayout.setAdapter(new CatTagAdapter(this, startData.getCats(), inflater));
        mFlowLayout.setOnSelectListener(new CatSelectListener(this));
        TagAdapter<SexBean> sexAdapter = new SexTagAdapter(this, sexList, inflater);

        sexLayout.setAdapter(sexAdapter);
        // Position 0 is selected to match the default sex set above; the select listener is
        // attached only after this preset.
        sexAdapter.setSelectedList(0);
        sexLayout.setOnSelectListener(new SexSelectListener(this));
    }

    /**
     * Comma-joined ids of the selected categories, written by CatSelectListener; null before the
     * first selection and "" when nothing is selected, and both block submit.
     */
    String cats;

    /**
     * Maps each selected position to its category id through the adapter and joins the ids with
     * commas. Example: positions {0, 2} whose items have ids 5 and 9 give "5,9", in the set's
     * iteration order; a null or empty set gives "".
     */
    final String getSelectedCatIds(Set<Integer> selectPosSet) {
        if(selectPosSet == null || selectPosSet.isEmpty()) {
            return "";
        }
        StringBuilder catIds = new StringBuilder(0);
        TagAdapter adapter = mFlowLayout.getAdapter();
        for (Integer i : selectPosSet) {
            CatsResponce responce = (CatsResponce) adapter.getItem(i);
            catIds.append(responce.getCatId()).append(",");
        }
        // The early return guarantees at least one appended comma, so the last character is always
        // the trailing comma that gets removed.
        catIds.delete(catIds.length() - 1, catIds.length());
        return catIds.toString();
    }

    /**
     * Comma-joined ids of the selected sex tags, so "0" or "1" with a single selection; it starts
     * as the first entry's id.
     */
    String sex;


    /**
     * Builds the two fixed choices, id "0" with the R.string.man text and id "1" with
     * R.string.woman; the list order becomes the tag order in the sex layout.
     */
    private List<SexBean> getSexDatas() {
        List<SexBean> sexList = new ArrayList<>(2);
        String manText = getResources().getString(R.string.man);
        String womanText = getResources().getString(R.string.woman);
        sexList.add(new SexBean("0", manText));
        sexList.add(new SexBean("1", womanText));
        return sexList;
    }

    /**
     * Id and display name for one sex tag; it is a non-static inner class, so each instance holds
     * a reference to the enclosing fragment.
     */
    public class SexBean implements Serializable {
        private String id;
        private String name;

        public SexBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Sets the info panel to the screen width minus 50 dp, with wrap-content height. Example: on a
     * 1080 px wide screen where dip2px turns 50 dp into 150 px, the panel is 930 px wide.
     */
    private void setDialogWidth(FrameLayout infoLayout) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int width = metrics.widthPixels - Util.dip2px(getActivity(), 50.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.setLayoutParams(lp);
    }

    /**
     * Uses the same joining as getSelectedCatIds but reads the sex layout's adapter; selecting
     * only the second tag gives "1", and no selection gives "", which fails validateInfo.
     */
    final String getSelectedSex(Set<Integer> selectPosSet) {
        if(selectPosSet == null || selectPosSet.isEmpty()) {
            return "";
        }
        StringBuilder sexIds = new StringBuilder(0);
        TagAdapter adapter = sexLayout.getAdapter();
        for (Integer i : selectPosSet) {
            SexBean sexBean = (SexBean) adapter.getItem(i);
            sexIds.append(sexBean.getId()).append(",");
        }
        sexIds.delete(sexIds.length() - 1, sexIds.length());
        return sexIds.toString();
    }


    /**
     * Handles both the submit button and the choose-province link, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.submit_btn == id) {
            // When a value is missing, nothing is sent and no message is shown.
            if(validateInfo()) {
                submitUserInfo();
            }
        } else if(R.id.choose_province_tv == id) {
            Intent intent = new Intent(getActivity(), ProvinceActivity.class);
            // The picker is started from the activity, not from the fragment, so the result for
            // request code 4096 goes to the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 4096);
        }
    }

    /**
     * Current province id: it starts as startData's province and is replaced by updateChooseName.
     */
    private String provinceId;
    /**
     * True only when sex, province id and category ids are all non-null and non-empty.
     */
    private boolean validateInfo() {
        if(sex == null || "".equals(sex) ||
                provinceId == null || "".equals(provinceId) ||
                cats == null || "".equals(cats)) {
            return false;
        }
        return true;
    }

    /**
     * Posts uuid, cat_id, sex and province_id to the Users/userInfo query appended to
     * JsonRequest.HOST; the reply is parsed as a BaseBean and UserInfoResponseHandler then
     * dismisses this dialog.
     */
    private void submitUserInfo() {
        StringBuffer url = new StringBuffer();
        url.append(JsonRequest.HOST).append("m=Users").append("&a=userInfo");
        RequestParams params = new RequestParams();
        params.put("uuid", Util.getUUID(getActivity()));
        params.put("cat_id", cats);
        params.put("sex", sex);
        params.put("province_id", provinceId);
        JsonRequest.post(getActivity(), url.toString(), params, new UserInfoResponseHandler(this, getActivity(), BaseBean.class));
    }

    /**
     * Applies a picked province by reading the extras "proviceId" and "proviceName", whose keys
     * must match the sender exactly; a missing id extra gives null, which then fails validateInfo.
     */
    public void updateChooseName(Intent i) {
        //获取省份
        provinceId = i.getStringExtra("proviceId");
        String provinceName = i.getStringExtra("proviceName");
        provinceTv.setTag(provinceId);
        provinceTv.setText(provinceName);
    }

    /**
     * Settings read by the blur base class: no debug output, a dimmed background, a blurred action
     * bar and a blur radius of 8.
     */
    @Override
    protected boolean isDebugEnable() {
        return false;
    }

    @Override
    protected boolean isDimmingEnable() {
        return true;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    /**
     * Returns the factor read in onAttach, which is 0 if the arguments did not contain it.
     */
    @Override
    protected float getDownScaleFactor() {
        return mDownScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return 8;
    }
}
