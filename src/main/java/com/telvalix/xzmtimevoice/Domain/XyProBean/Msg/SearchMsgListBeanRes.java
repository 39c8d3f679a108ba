/*
 * Models the reply to a comment list search: an error code and message plus a list of comment
 * records. Each record in the nested DataBean repeats the fields used when adding a comment and
 * adds the review state and review message. Readers check the error fields and walk the list from
 * getData, reading each entry through plain getters.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Msg;

import java.util.List;

public class SearchMsgListBeanRes {

    /**
     * Defaults to 0 until setErrcode is called, so a reply that never set it looks the same as one
     * that set 0.
     */
    private int errcode;//错误代码
    private String errmsg;//错误信息
    /**
     * Stays null until setData runs, so callers must guard against null before iterating; an empty
     * list is a separate case from null.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the list are seen
     * through this object too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an enclosing reply object.
     */
    public static class DataBean {

        private String comment_id;
        private String comment_msg;
        private int comment_start;
        private String comment_time;
        /**
         * An int defaulting to 0; the code here gives no meaning to particular values and only
         * keeps what setComment_check_state receives.
         */
        private int comment_check_state;//审核状态
        private String comment_check_msg;//审核信息
        private String file_id;
        private String dev_id;
        private String app_name;
        private String app_packname;
        private String app_version;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_msg() {
            return comment_msg;
        }

        public void setComment_msg(String comment_msg) {
            this.comment_msg = comment_msg;
        }

        public int getComment_start() {
            return comment_start;
        }

        public void setComment_start(int comment_start) {
            this.comment_start = comment_start;
        }

        public String getComment_time() {
            return comment_time;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public int getComment_check_state() {
            return comment_check_state;
        }

        public void setComment_check_state(int comment_check_state) {
            this.comment_check_state = comment_check_state;
        }

        public String getComment_check_msg() {
            return comment_check_msg;
        }

        public void setComment_check_msg(String comment_check_msg) {
            this.comment_check_msg = comment_check_msg;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getDev_id() {
            return dev_id;
        }

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_packname() {
            return app_packname;
        }

        public void setApp_packname(String app_packname) {
            this.app_packname = app_packname;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }
    }
}
