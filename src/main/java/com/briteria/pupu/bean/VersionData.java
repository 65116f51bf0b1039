/*
 * Holds the latest app version record: one CheckVersionBean with a version string, release text, a
 * url and the fource flag.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

/**
 * Latest app version record.
 */
public class VersionData extends BaseBean {
    private CheckVersionBean data;

    public CheckVersionBean getData() {
        return data;
    }

    public void setData(CheckVersionBean data) {
        this.data = data;
    }

    /**
     * version is "x.y.z"; fource 1 marks a forced update.
     */
    public static class CheckVersionBean {
        /**
         * Compare versions part by part as integers, because plain string order puts "1.10.0"
         * before "1.9.0".
         */
        private String version;
        private String content;
        private String url;
        /**
         * An int flag, so test fource == 1 rather than treating any non-zero value as forced.
         */
        private int fource;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFource() {
            return fource;
        }

        public void setFource(int fource) {
            this.fource = fource;
        }
    }
}
