/*
 * Hosts a swipeable pager with one child list fragment per URL, built by the subclass's
 * getChildImageLoaderFragment. Subclasses must set layoutId, titles, urls and selected before the
 * view is first created, because initView reads them all. The pages, and the child fragment
 * manager that holds them, are built once per inflation, and the inflated view is reused across
 * view recreation.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.shanjiang.R;
import com.app.shanjiang.main.frame.ContentFragment;
import com.app.shanjiang.main.frame.ImageLoaderFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class TabListFragment extends ContentFragment {

    protected int layoutId;

    protected View view;

    protected View mBuyBag;
    protected String[] titles;
    protected String[] urls;
    protected int selected;
    protected ViewPager pager = null;
    protected TabPagerAdapter adapter = null;
    /**
     * Filled by TabPagerAdapter's constructor and indexed by getItem.
     */
    protected List<ImageLoaderFragment> fragmentList = new ArrayList<>();
    protected boolean isReset;
    protected boolean isShowGood;

    public abstract ImageLoaderFragment getChildImageLoaderFragment(String url, boolean show, int position);

    //jump page
    public void setInitSele() {
        // Only records the request to reset; this class does not read the flag itself.
        isReset = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached from its previous parent, because a view cannot be added to
        // two parents.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(layoutId, container, false);
            initView();
        }
        return view;
    }

    public void initView() {
        mBuyBag = view.findViewById(R.id.buybag);
        // The adapter creates every page fragment right away, so urls must be set before this
        // point.
        adapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), selected);

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Opens on the selected tab, the same index whose fragment was created with show set to
        // true.
        pager.setCurrentItem(selected);

        view.findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this)); //注册监听
        view.findViewById(R.id.btn_user).setOnClickListener(new EmptyClickListener(this)); //注册监听
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    class TabPagerAdapter extends FragmentPagerAdapter {
        private int selectedIndex = 0;

        public TabPagerAdapter(FragmentManager fm, int selected) {
            // Pages are added through this fragment's child fragment manager, so they are nested
            // inside it.
            super(getChildFragmentManager());
            selectedIndex = selected;
            int urlCount = urls.length;
            for (int i = 0; i < urlCount; i++) {
                // Only the child at the selected index gets show set to true.
                ImageLoaderFragment fragment = getChildImageLoaderFragment(urls[i], selectedIndex == i, i);
                fragmentList.add(fragment);
            }
        }

        public List<ImageLoaderFragment> getFragmentList() {
            return fragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, while getItem indexes the list built from urls.
            // titles must therefore be no longer than urls.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
