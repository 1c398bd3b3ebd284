/*
 * Shows brands in a list grouped under sticky letter headers with a side letter bar, and fetches
 * them over the network. onCreate prepares the pinyin parser and comparator. onCreateView inflates
 * the layout only the first time, wires the views and listeners, and then starts the request.
 * filledData turns brands into SortModel entries keyed by the first letter of their pinyin.
 * filterData narrows SourceDateList by a query and sorts it with the same comparator.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.AllBrandResponce;
import com.app.shanjiang.main.frame.ContentFragment;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.sortview.CharacterParser;
import com.app.shanjiang.sortview.PinyinComparator;
import com.app.shanjiang.sortview.SideBar;
import com.app.shanjiang.sortview.SortModel;
import com.app.shanjiang.stickylistview.StickyListHeadersListView;
import com.app.shanjiang.stickylistview.StickyLvAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandWallFragment extends ContentFragment implements View.OnTouchListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Full brand list that filterData loops over; it must be non-null before that method runs.
     */
    List<SortModel> SourceDateList;

    private TextView dialog;
    StickyListHeadersListView sortListView;
    SideBar sideBar;
    StickyLvAdapter stickyLvAdapter;

    private CharacterParser characterParser;
    PinyinComparator pinyinComparator;
    List<SortModel> bList;
    View view;
    View layoutLoading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filledData needs the parser, and filterData needs both the parser and the comparator, so
        // they are built here before any view exists.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated. It is first detached from its old
        // parent, because Android refuses to add a view that already has a parent. The data
        // request is not repeated on reuse.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.brand_view, container, false);
        initView(view);
        initListener();
        sideBar.setTextView(dialog);
        // loadBrandData looks up the loading view inside view, so it must run after the inflate.
        loadBrandData();
        return view;
    }


    private void initView(View v) {
        sideBar = (SideBar) v.findViewById(R.id.sidrbar);
        dialog = (TextView) v.findViewById(R.id.dialog);
        sortListView = (StickyListHeadersListView) v.findViewById(R.id.country_lvcountry);
    }

    private void initListener() {
        sortListView.setOnHeaderClickListener(this);
        sortListView.setOnStickyHeaderChangedListener(this);
        sortListView.setOnStickyHeaderOffsetChangedListener(this);
        sortListView.setDrawingListUnderStickyHeader(true);
        sortListView.setAreHeadersSticky(true);
        // onTouch returns false, so this listener never consumes touches and the list still
        // scrolls and takes clicks.
        sortListView.setOnTouchListener(this);

        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(BrandWallFragment.this));

        sortListView.setOnItemClickListener(new BrandItemClickListener(BrandWallFragment.this));

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    final List<SortModel> filledData(List<SortModel> date) {
        // Builds new SortModel copies instead of changing the input. Each copy takes its sort
        // letter from the first character of the name's pinyin: pinyin starting with "z" gives
        // "Z", while one starting with a digit such as "7" falls into "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setId(date.get(i).getId());
            sortModel.setName(date.get(i).getName());
            sortModel.setBrandIcon(date.get(i).getBrandIcon());
            /** 汉字转换成拼音 */
            String pinyin = characterParser.getSelling(date.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }


    /**
     * 根据传入的值来过滤数据并排序
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty or null query reuses SourceDateList itself, so the sort below reorders the
        // source list in place. Otherwise a name is kept if it contains the query or its pinyin
        // starts with it; for example, query "li" keeps every name whose pinyin begins with "li".
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);


    }

    final void loadBrandData() {
        // The URL is JsonRequest.HOST followed by the allBrand query. BrandListCallback receives
        // this fragment, the activity, the expected response class and the loading view.
        layoutLoading = view.findViewById(R.id.loading);

        StringBuffer sb = new StringBuffer();
        sb.append(JsonRequest.HOST)
                .append("m=Goods&a=allBrand");

        String url = sb.toString();
        JsonRequest.get(getActivity(), url, new BrandListCallback(this, getActivity(), AllBrandResponce.class, layoutLoading));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
