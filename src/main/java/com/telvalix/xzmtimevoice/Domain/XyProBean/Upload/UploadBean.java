/*
 * Describes one uploaded install package: the file's name, display name, type, image link, share
 * type, size, score, password and time, the app it contains, and the uploading developer with a
 * phone number and space size. An instance is built through the single eighteen-argument
 * constructor, and individual values can then be replaced through setters. Getters and setters
 * store and return values unchanged, with no checks between fields.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Upload;

public class UploadBean {

    private String file_id;//文件ID
    private String file_name;//文件名
    private String file_show_name;//文件显示名称
    private String file_type;//文件类型
    private String file_img_url;//文件图片
    private String file_share_type;//安装包分享类型
    /**
     * An int counter stored as given; nothing here increments it, so a caller counting installs
     * must read it, add and set it back.
     */
    private int file_action_num;//安装点击次数
    private String file_detail;//文件详情
    /**
     * Size is a String, unlike the int counters, so sorting or summing sizes needs a parse by the
     * caller.
     */
    private String file_size;//文件大小
    private int file_point;//文件分数
    private String file_password;//文件密码
    private String file_time;//文件时间
    private String app_name;//应用名称
    private String app_packname;//应用包名
    private String app_version;//应用版本
    private String dev_id;//开发者ID
    private String dev_phone;//开发者手机号
    /**
     * Also a String, so checking a file's size against this space needs both values parsed by the
     * caller.
     */
    private String dev_size;//开发者空间大小

    /**
     * Parameters follow the field order; sixteen are Strings and two are ints, the seventh
     * (file_action_num) and tenth (file_point), so swapping two String arguments compiles
     * unnoticed while putting an int in a String slot does not compile. No no-argument constructor
     * exists, because declaring this one stops Java supplying a default.
     */
    public UploadBean(String file_id, String file_name, String file_show_name, String file_type, String file_img_url, String file_share_type, int file_action_num, String file_detail, String file_size, int file_point, String file_password, String file_time, String app_name, String app_packname, String app_version, String dev_id, String dev_phone, String dev_size) {
        this.file_id = file_id;
        this.file_name = file_name;
        this.file_show_name = file_show_name;
        this.file_type = file_type;
        this.file_img_url = file_img_url;
        this.file_share_type = file_share_type;
        this.file_action_num = file_action_num;
        this.file_detail = file_detail;
        this.file_size = file_size;
        this.file_point = file_point;
        this.file_password = file_password;
        this.file_time = file_time;
        this.app_name = app_name;
        this.app_packname = app_packname;
        this.app_version = app_version;
        this.dev_id = dev_id;
        this.dev_phone = dev_phone;
        this.dev_size = dev_size;
    }

    public String getFile_id() {
        return file_id;
    }

    /**
     * Replacing the ID after construction changes only this field; the other fields are not
     * updated to match.
     */
    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_show_name() {
        return file_show_name;
    }

    public void setFile_show_name(String file_show_name) {
        this.file_show_name = file_show_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_img_url() {
        return file_img_url;
    }

    public void setFile_img_url(String file_img_url) {
        this.file_img_url = file_img_url;
    }

    public String getFile_share_type() {
        return file_share_type;
    }

    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }

    public int getFile_action_num() {
        return file_action_num;
    }

    public void setFile_action_num(int file_action_num) {
        this.file_action_num = file_action_num;
    }

    public String getFile_detail() {
        return file_detail;
    }

    public void setFile_detail(String file_detail) {
        this.file_detail = file_detail;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    /**
     * Reads whatever the constructor or setFile_point last gave it; no range is enforced here.
     */
    public int getFile_point() {
        return file_point;
    }

    public void setFile_point(int file_point) {
        this.file_point = file_point;
    }

    public String getFile_password() {
        return file_password;
    }

    public void setFile_password(String file_password) {
        this.file_password = file_password;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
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

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_phone() {
        return dev_phone;
    }

    public void setDev_phone(String dev_phone) {
        this.dev_phone = dev_phone;
    }

    public String getDev_size() {
        return dev_size;
    }

    public void setDev_size(String dev_size) {
        this.dev_size = dev_size;
    }
}
