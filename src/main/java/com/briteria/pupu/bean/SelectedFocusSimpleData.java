/*
 * Response wrapper that holds a list of simple entries, each with an int id and a name string.
 * getData puts a new empty list in place of null data, and getPupunameb returns an empty string
 * for a null name, so readers need no null checks at either level.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedFocusSimpleData extends BaseBean {
    private List<SelectedFocusSimpleBean> data;

    public List<SelectedFocusSimpleBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<SelectedFocusSimpleBean> data) {
        this.data = data;
    }


    public static class SelectedFocusSimpleBean {
        private int id;
        private String pupunameb;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPupunameb() {
            return pupunameb == null ? "" : pupunameb;
        }

        public void setPupunameb(String pupunameb) {
            this.pupunameb = pupunameb;
        }
    }
}
