/*
 * Holds one piece of an image that has been split into parts. It records the image path, this
 * piece's number, the total count of pieces and the piece's content as a String.
 */
package com.telvalix.xzmtimevoice.Domain;

public class ImgPartBean {
    // 图片分片

    private String imgPath;
    /**
     * No check ties part to all. Nothing here stops part from exceeding all, or either one from
     * being zero or negative. Whether numbering starts at 0 or 1 is up to the code that fills it.
     */
    private int part;
    private int all;
    private String imgString;

    public ImgPartBean(String path, int part, int all, String imgString) {
        this.imgPath = path;
        this.part = part;
        this.all = all;
        this.imgString = imgString;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }
}
