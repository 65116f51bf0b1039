/*
 * Supplies the main pager with one MainPageFragment per master id, in list order. setMasters
 * replaces the list and notifies the pager, and because every item position is reported as
 * changed, all current pages are rebuilt for the new list.
 */
package com.briteria.pupu.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.briteria.pupu.bean.MainMasterListBean;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<MainPageFragment> mFragments;
    private List<MainMasterListBean.MasterIdBean> masters; //用于显示的谱主id

    public void setMasters(List<MainMasterListBean.MasterIdBean> masters) {
        this.masters = masters;
        refreshData();
    }

    /**
     * The list must be non-null, since refreshData reads its size at once.
     */
    public MainFragmentPageAdapter(FragmentManager fm, List<MainMasterListBean.MasterIdBean> masters) {
        super(fm);
        this.masters = masters;
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Builds one fragment per master in list order, then notifies the pager so it asks again
        // for the count and item positions.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        for (int i = 0; i < masters.size(); i++) {
            MainMasterListBean.MasterIdBean masterIdBean = masters.get(i);
            MainPageFragment fragment = new MainPageFragment(masterIdBean.getId());
            mFragments.add(fragment);
        }
        this.notifyDataSetChanged();

    }

    @Override
    public Fragment getItem(int position) {
        MainMasterListBean.MasterIdBean bean = masters.get(position);
        return new MainPageFragment(bean.getId());
    }

    @Override
    public int getCount() {
        return masters.size();
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
     * fragments for old masters.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
