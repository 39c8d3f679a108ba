/*
 * Holds one comment posted against an uploaded install package: the comment text, its score and
 * time, and the package, device and app it belongs to. Each field is reached only through its
 * getter and setter pair, which store and return values unchanged with no checks. Getter names
 * such as getComment_id give bean properties spelled exactly like the snake_case fields.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Msg;

public class AddMsgBean {

    private String comment_id;//评论ID
    private String comment_msg;//评论内容
    /**
     * An int, so a bean whose setter was never called reports 0 here rather than an absent value,
     * while the String fields read as null in that case.
     */
    private int comment_start;//评论分数
    private String comment_time;//评论时间
    private String file_id;//安装包ID
    private String dev_id;//设备ID
    private String app_name;//应用名称
    private String app_packname;//包名
    private String app_version;//应用版本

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
