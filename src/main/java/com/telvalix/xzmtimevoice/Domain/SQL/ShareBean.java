package com.telvalix.xzmtimevoice.Domain.SQL;

/**
 * Entity of the SHARE_BEAN table that DaoMaster/DaoSession register; nothing in the app reads or
 * writes its rows yet, so it holds only its key.
 */
public class ShareBean {

    private Long id;

    /**
     * A null id leaves the key for the database to assign on insert.
     */
    public ShareBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
