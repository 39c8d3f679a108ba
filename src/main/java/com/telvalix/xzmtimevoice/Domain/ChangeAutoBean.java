package com.telvalix.xzmtimevoice.Domain;

// Posted by AutoBeanSqlUtil on each change; as a FreshAuto it also refreshes the main list.
public class ChangeAutoBean extends FreshAuto {

    private boolean isChange;

    /**
     * Carries only a flag; its meaning is set by whoever creates it.
     */
    public ChangeAutoBean(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
