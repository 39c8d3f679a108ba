package com.telvalix.xzmtimevoice.Domain;

public class ChangeAutoBean {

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
