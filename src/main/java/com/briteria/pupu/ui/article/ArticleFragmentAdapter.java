/*
 * Pager adapter that creates one ArticleFragment per template and passes the shared editable flag
 * and masterid to each. setData notifies the pager, and getItemPosition reports every page as
 * gone, so all pages are rebuilt with the new list and the current flag values.
 */
package com.briteria.pupu.ui.article;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briteria.pupu.bean.TemplateData;

import java.util.List;

public class ArticleFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TemplateData.TemplateBean> dataList;
    private boolean isEditable;
    private long masterid;

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public ArticleFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public List<TemplateData.TemplateBean> getData() {
        return dataList;
    }

    public void setData(List<TemplateData.TemplateBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A page gets the editable flag and masterid as they are when it is created; later setter
        // calls affect only pages built afterwards.
        return new ArticleFragment(dataList.get(position), isEditable, masterid);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return dataList == null ? 0 : dataList.size();
    }
}
