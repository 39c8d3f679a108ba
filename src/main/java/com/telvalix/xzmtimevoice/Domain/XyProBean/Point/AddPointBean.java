/*
 * Holds the settings for one level: its number, name and description, a counting type, the level
 * and developer IDs and a score. Setters store values unchanged, and the two int fields read 0
 * until set.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Point;

public class AddPointBean {

    /**
     * The level number is held as a String while point_count_type and point_num are ints, so
     * callers comparing levels numerically must parse this value first.
     */
    private String point_type;//等级号
    private String point_name;//等级名称
    private String point_detail;//等级描述
    private int point_count_type;//计数类型
    private String point_id;//等级ID
    private String dev_id;//开发者ID
    private int point_num;//分数

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getPoint_detail() {
        return point_detail;
    }

    public void setPoint_detail(String point_detail) {
        this.point_detail = point_detail;
    }

    public int getPoint_count_type() {
        return point_count_type;
    }

    public void setPoint_count_type(int point_count_type) {
        this.point_count_type = point_count_type;
    }

    public int getPoint_num() {
        return point_num;
    }

    public void setPoint_num(int point_num) {
        this.point_num = point_num;
    }
}
