/*
 * Carries the three keys (comment, file and package name) that pick one comment for deletion;
 * setters store them as given and unset keys stay null.
 */
package com.telvalix.xzmtimevoice.Domain.XyProBean.Msg;

public class DelMsgBean {

    private String comment_id;//评论ID
    private String file_id;//文件ID
    private String app_packname;//包名

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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
