// Stand-in for com.youyi.yychosesdk (YY photo chooser SDK): a chosen picture (written for this project from its call sites).
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
