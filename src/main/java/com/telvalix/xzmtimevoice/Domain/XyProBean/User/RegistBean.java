/*
 * Plain mutable holder for nineteen String values describing a device, its registration type, the
 * app and contact bindings, and a user's name, password and image URL. Each field is read and
 * written only through its getter and setter, and none of them checks its input, so every field
 * starts as null and keeps whatever value was last set, null or empty included.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.User;

/**
 * The class has only the implicit no-argument constructor, so an instance is built empty and then
 * filled field by field through the setters.
 */
public class RegistBean {

    /**
     * The six dev_ fields are free-form Strings, and nothing here parses or limits them, so a size
     * or OS value is stored as text exactly as passed.
     */
    private String dev_id;
    private String dev_type;
    private String dev_brand;
    private String dev_model;
    private String dev_os;
    private String dev_size;
    /**
     * regist_type is an open String, not an enum, so this class enforces no set of allowed
     * registration kinds.
     */
    private String regist_type;
    /**
     * The nine bind_ fields are independent of one another, and setting one never clears or
     * changes another.
     */
    private String bind_app_name;
    private String bind_pack_name;
    private String bind_app_version;
    private String bind_app_store;
    private String bind_admin_id;
    private String bind_admin_name;
    private String bind_phone;
    private String bind_wx_id;
    private String bind_email;

    private String user_name;
    /**
     * The password is held as the String given to setUser_password, with no transformation in this
     * class.
     */
    private String user_password;
    private String user_img_url;

    /**
     * Accessor names copy the underscored field names, as getDev_id for dev_id, so renaming a
     * field means renaming its getter and setter to keep the pair matching.
     */
    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public String getDev_brand() {
        return dev_brand;
    }

    public void setDev_brand(String dev_brand) {
        this.dev_brand = dev_brand;
    }

    public String getDev_model() {
        return dev_model;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public String getDev_os() {
        return dev_os;
    }

    public void setDev_os(String dev_os) {
        this.dev_os = dev_os;
    }

    public String getDev_size() {
        return dev_size;
    }

    public void setDev_size(String dev_size) {
        this.dev_size = dev_size;
    }

    public String getRegist_type() {
        return regist_type;
    }

    public void setRegist_type(String regist_type) {
        this.regist_type = regist_type;
    }

    public String getBind_app_name() {
        return bind_app_name;
    }

    public void setBind_app_name(String bind_app_name) {
        this.bind_app_name = bind_app_name;
    }

    public String getBind_pack_name() {
        return bind_pack_name;
    }

    public void setBind_pack_name(String bind_pack_name) {
        this.bind_pack_name = bind_pack_name;
    }

    public String getBind_app_version() {
        return bind_app_version;
    }

    public void setBind_app_version(String bind_app_version) {
        this.bind_app_version = bind_app_version;
    }

    public String getBind_app_store() {
        return bind_app_store;
    }

    public void setBind_app_store(String bind_app_store) {
        this.bind_app_store = bind_app_store;
    }

    public String getBind_admin_id() {
        return bind_admin_id;
    }

    public void setBind_admin_id(String bind_admin_id) {
        this.bind_admin_id = bind_admin_id;
    }

    public String getBind_admin_name() {
        return bind_admin_name;
    }

    public void setBind_admin_name(String bind_admin_name) {
        this.bind_admin_name = bind_admin_name;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getBind_wx_id() {
        return bind_wx_id;
    }

    public void setBind_wx_id(String bind_wx_id) {
        this.bind_wx_id = bind_wx_id;
    }

    public String getBind_email() {
        return bind_email;
    }

    public void setBind_email(String bind_email) {
        this.bind_email = bind_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }
}
