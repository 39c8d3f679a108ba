/*
 * Carries one boolean telling the receiver whether the settings screen was showing. The flag is
 * set at construction and can later be changed through setJudgeSetting.
 */
package com.telvalix.xzmtimevoice.Domain;

public class ResumeActivityBean {

    private boolean judgeSetting; // 是否处于设置的界面

    public ResumeActivityBean(boolean judgeSetting) {
        this.judgeSetting = judgeSetting;
    }

    public boolean isJudgeSetting() {
        return judgeSetting;
    }

    public void setJudgeSetting(boolean judgeSetting) {
        this.judgeSetting = judgeSetting;
    }
}
