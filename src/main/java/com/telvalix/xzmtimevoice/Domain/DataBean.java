/*
 * Holds one record as twelve String fields. The constructor sets them all at once, and plain
 * getters and setters then read or replace them one by one. Nothing is validated, converted or
 * copied.
 */
package com.telvalix.xzmtimevoice.Domain;

public class DataBean {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the setters.
     */
    String userid;
    String objid;
    String objname;
    String objtype;
    String objdetail;
    String objapp;
    String appversion;
    /**
     * ispublic and downnum are Strings like every other field here, so any yes/no or numeric
     * reading of them must be parsed by the caller.
     */
    String ispublic;
    String parentuser;
    String downnum;
    String other01;
    String other02;

    /**
     * All twelve parameters are String and follow the field order above. Swapping two arguments
     * still compiles, so callers must keep the exact order.
     */
    public DataBean(String userid, String objid, String objname, String objtype, String objdetail, String objapp, String appversion, String ispublic, String parentuser, String downnum, String other01, String other02) {
        this.userid = userid;
        this.objid = objid;
        this.objname = objname;
        this.objtype = objtype;
        this.objdetail = objdetail;
        this.objapp = objapp;
        this.appversion = appversion;
        this.ispublic = ispublic;
        this.parentuser = parentuser;
        this.downnum = downnum;
        this.other01 = other01;
        this.other02 = other02;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjname() {
        return objname;
    }

    public void setObjname(String objname) {
        this.objname = objname;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getObjdetail() {
        return objdetail;
    }

    public void setObjdetail(String objdetail) {
        this.objdetail = objdetail;
    }

    public String getObjapp() {
        return objapp;
    }

    public void setObjapp(String objapp) {
        this.objapp = objapp;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getParentuser() {
        return parentuser;
    }

    public void setParentuser(String parentuser) {
        this.parentuser = parentuser;
    }

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getOther01() {
        return other01;
    }

    public void setOther01(String other01) {
        this.other01 = other01;
    }

    public String getOther02() {
        return other02;
    }

    public void setOther02(String other02) {
        this.other02 = other02;
    }
}
