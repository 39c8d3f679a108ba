/*
 * Records the review result for one uploaded file: which file and package it is, an int review
 * state and a review message, each set and read through plain setters and getters.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Upload;

public class CheckFileBean {

    private String file_id;//文件ID
    /**
     * Reads 0 until set, so an unset state cannot be told apart from a state of 0.
     */
    private int file_check_state;//审核状态
    private String file_check_msg;//审核信息
    private String app_packname;//包名

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public int getFile_check_state() {
        return file_check_state;
    }

    public void setFile_check_state(int file_check_state) {
        this.file_check_state = file_check_state;
    }

    public String getFile_check_msg() {
        return file_check_msg;
    }

    public void setFile_check_msg(String file_check_msg) {
        this.file_check_msg = file_check_msg;
    }

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }
}
