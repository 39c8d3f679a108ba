/*
 * Collects NoteBean objects in a list that starts as an empty ArrayList. add appends them in call
 * order, and duplicates are kept.
 */
package com.telvalix.xzmtimevoice.Domain;

import java.util.ArrayList;
import java.util.List;

public class NoteBeanList {

    List<NoteBean> noteBeanList = new ArrayList<>();

    public List<NoteBean> getNoteBeanList() {
        return noteBeanList;
    }

    public void add(NoteBean noteBean) {
        noteBeanList.add(noteBean);
    }

    /**
     * Replaces the list with the caller's own reference, and getNoteBeanList returns that same
     * object. If null is passed, a later add throws NullPointerException.
     */
    public void setnoteBeanList(List<NoteBean> noteBeanList) {
        this.noteBeanList = noteBeanList;
    }
}
