/*
 * Plain data holder for one file record, registered in DaoSession as the entity of FileBeanDao. It
 * holds 25 fields, a no-argument constructor, an all-field constructor and a getter and setter for
 * each field, with no other logic.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

public class FileBean {

    /**
     * A boxed Long, so an object built with the no-argument constructor has a null id until one is
     * set.
     */
    private Long id;

    /**
     * Field names use underscores, and each accessor mirrors its field name directly (getFile_id,
     * setFile_id). Renaming a field therefore means renaming its pair of accessors too.
     */
    private String file_id;
    private String file_name;
    private String file_show_name;
    private String file_type;
    private String file_img_url;
    private String file_share_type;
    /**
     * Number-like values are split by type. file_action_num, file_down_num, file_comment_num and
     * file_point are int, while file_size and file_start_num are String. The two kinds need
     * different parsing, and they default to 0 and null respectively.
     */
    private int file_action_num;
    private String file_detail;
    private String file_size;
    private int file_enable_down;
    private int file_check_state;
    private String file_check_msg;
    private int file_down_num;
    private int file_comment_num;
    private String file_start_num;
    private int file_point;
    /**
     * Held as a plain String and returned exactly as it was stored.
     */
    private String file_password;
    private String file_time;
    private String app_name;
    private String app_packname;
    private String app_version;
    private String dev_id;
    private String dev_phone;
    private String dev_size;

    /**
     * Arguments are positional: 18 of the 25 are String, six are int and one is Long. Swapping two
     * String arguments still compiles and silently puts values in the wrong fields. The parameter
     * order follows the field declarations above, not the order of the accessors below.
     */
    public FileBean(Long id, String file_id, String file_name,
                    String file_show_name, String file_type, String file_img_url,
                    String file_share_type, int file_action_num, String file_detail,
                    String file_size, int file_enable_down, int file_check_state,
                    String file_check_msg, int file_down_num, int file_comment_num,
                    String file_start_num, int file_point, String file_password,
                    String file_time, String app_name, String app_packname, String app_version,
                    String dev_id, String dev_phone, String dev_size) {
        // References are stored as given, with no null checks, so any String field may remain
        // null.
        this.id = id;
        this.file_id = file_id;
        this.file_name = file_name;
        this.file_show_name = file_show_name;
        this.file_type = file_type;
        this.file_img_url = file_img_url;
        this.file_share_type = file_share_type;
        this.file_action_num = file_action_num;
        this.file_detail = file_detail;
        this.file_size = file_size;
        this.file_enable_down = file_enable_down;
        this.file_check_state = file_check_state;
        this.file_check_msg = file_check_msg;
        this.file_down_num = file_down_num;
        this.file_comment_num = file_comment_num;
        this.file_start_num = file_start_num;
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

    /**
     * Leaves id and every String null and every int 0, so callers must fill the fields through the
     * setters.
     */
    public FileBean() {
    }

    /**
     * Each getter returns the stored value unchanged.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Each setter accepts any value, including null, without checking it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFile_id() {
        return this.file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    /**
     * From here the accessors run in a different order than the fields (type, size, time and
     * password come before show_name), so find them by name rather than by position.
     */
    public String getFile_type() {
        return this.file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_size() {
        return this.file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_time() {
        return this.file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getFile_password() {
        return this.file_password;
    }

    public void setFile_password(String file_password) {
        this.file_password = file_password;
    }

    public String getFile_show_name() {
        return this.file_show_name;
    }

    public void setFile_show_name(String file_show_name) {
        this.file_show_name = file_show_name;
    }

    public String getFile_img_url() {
        return this.file_img_url;
    }

    public void setFile_img_url(String file_img_url) {
        this.file_img_url = file_img_url;
    }

    public String getFile_share_type() {
        return this.file_share_type;
    }

    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }

    public int getFile_action_num() {
        return this.file_action_num;
    }

    public void setFile_action_num(int file_action_num) {
        this.file_action_num = file_action_num;
    }

    public String getFile_detail() {
        return this.file_detail;
    }

    public void setFile_detail(String file_detail) {
        this.file_detail = file_detail;
    }

    /**
     * Both flags are plain ints, and nothing here limits them to a fixed range of values.
     */
    public int getFile_enable_down() {
        return this.file_enable_down;
    }

    public void setFile_enable_down(int file_enable_down) {
        this.file_enable_down = file_enable_down;
    }

    public int getFile_check_state() {
        return this.file_check_state;
    }

    public void setFile_check_state(int file_check_state) {
        this.file_check_state = file_check_state;
    }

    public String getFile_check_msg() {
        return this.file_check_msg;
    }

    public void setFile_check_msg(String file_check_msg) {
        this.file_check_msg = file_check_msg;
    }

    public int getFile_down_num() {
        return this.file_down_num;
    }

    public void setFile_down_num(int file_down_num) {
        this.file_down_num = file_down_num;
    }

    public int getFile_comment_num() {
        return this.file_comment_num;
    }

    public void setFile_comment_num(int file_comment_num) {
        this.file_comment_num = file_comment_num;
    }

    public String getFile_start_num() {
        return this.file_start_num;
    }

    public void setFile_start_num(String file_start_num) {
        this.file_start_num = file_start_num;
    }

    public int getFile_point() {
        return this.file_point;
    }

    public void setFile_point(int file_point) {
        this.file_point = file_point;
    }

    /**
     * The app_ and dev_ accessors follow the same plain get/set pattern, with no conversion or
     * validation.
     */
    public String getApp_name() {
        return this.app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_packname() {
        return this.app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDev_id() {
        return this.dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_phone() {
        return this.dev_phone;
    }

    public void setDev_phone(String dev_phone) {
        this.dev_phone = dev_phone;
    }

    /**
     * dev_size is a String, unlike the int fields, so it defaults to null rather than 0.
     */
    public String getDev_size() {
        return this.dev_size;
    }

    public void setDev_size(String dev_size) {
        this.dev_size = dev_size;
    }
}
