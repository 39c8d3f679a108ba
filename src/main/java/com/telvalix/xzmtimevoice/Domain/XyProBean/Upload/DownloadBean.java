/*
 * Names one download by developer ID, file ID and package name; all three are Strings stored as
 * given and read null until their setters run.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Upload;

public class DownloadBean {

    private String dev_id;
    private String file_id;
    private String app_packname;

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }
}
