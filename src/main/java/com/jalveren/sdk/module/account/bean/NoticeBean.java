/*
 * Maps the notice endpoint's JSON: the top-level data array becomes a list of DataBean objects
 * through the setters. An absent data key leaves the list null rather than empty, so check it
 * before iterating.
 */
package com.jalveren.sdk.module.account.bean;

import java.util.List;

/**
 * 公告接口的返回：data 为公告列表，type "1" 普通公告、"2" 维护公告、"3" 更新公告
 */
public class NoticeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so a JSON mapper can create it without a NoticeBean
     * instance.
     */
    public static class DataBean {
        /**
         * type stays a String, so the codes compare as text, for example "1", not as numbers.
         */
        private String type;
        private String title;
        private String subTitle;
        //开始时间，单位秒
        private String btime;
        private String content;
        //更新公告的下载链接
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getBtime() {
            return btime;
        }

        public void setBtime(String btime) {
            this.btime = btime;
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
    }
}
