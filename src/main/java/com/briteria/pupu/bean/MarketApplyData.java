/*
 * Response wrapper whose data holds two lists of market culture entries, one for applicants and
 * one for respondents.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MarketApplyData extends BaseBean {

    private MarketApplyBean data;

    public MarketApplyBean getData() {
        return data;
    }

    public void setData(MarketApplyBean data) {
        this.data = data;
    }

    public static class MarketApplyBean {

        private List<MarketCultureData.MarketCultureBean> applicantDTO;
        private List<MarketCultureData.MarketCultureBean> respondentDTOS;

        /**
         * Both getters return a new empty list when the field is null, so callers can iterate
         * without checking for null; items added to that new list are not stored back in the
         * field.
         */
        public List<MarketCultureData.MarketCultureBean> getApplicantDTO() {
            return applicantDTO == null ? new ArrayList<>() : applicantDTO;
        }

        public void setApplicantDTO(List<MarketCultureData.MarketCultureBean> applicantDTO) {
            this.applicantDTO = applicantDTO;
        }

        public List<MarketCultureData.MarketCultureBean> getRespondentDTOS() {
            return respondentDTOS == null ? new ArrayList<>() : respondentDTOS;
        }

        public void setRespondentDTOS(List<MarketCultureData.MarketCultureBean> respondentDTOS) {
            this.respondentDTOS = respondentDTOS;
        }
    }
}
