/*
 * Response wrapper that holds a list of market culture entries, together with a subclass that
 * marks an add item.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

public class MarketCultureSearchData extends BaseBean {

    private List<MarketCultureData.MarketCultureBean> data;

    public List<MarketCultureData.MarketCultureBean> getData() {
        return data;
    }

    public void setData(List<MarketCultureData.MarketCultureBean> data) {
        this.data = data;
    }

    /**
     * Placeholder entry whose getId returns the static constant -1 for every instance.
     */
    public static class MarketCultureAddBean extends MarketCultureData.MarketCultureBean {
        /**
         * 代表添加item
         */
        public static final int id = -1;

        @Override
        public int getId() {
            return id;
        }
    }
}
