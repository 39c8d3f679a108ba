/*
 * Holds an image path and a GIF flag; both are set once in the constructor and afterwards only
 * read through the two getters.
 */
package com.telvalix.xzmtimevoice.Domain;

/**
 * 显示一张图片的事件：是否为 GIF 以及图片路径
 */
public class ShowImgBean {

    private boolean gif;
    private String imgPath;

    public ShowImgBean(boolean gif, String imgPath) {
        this.gif = gif;
        this.imgPath = imgPath;
    }

    public boolean isGif() {
        return gif;
    }

    public String getImgPath() {
        return imgPath;
    }
}
