/*
 * Carries an ActionEnum event together with a DetailBean of device parameters as a single
 * UI-update message. Both references are set in the constructor and can be replaced through the
 * setters.
 */
package com.telvalix.xzmtimevoice.Auto;

import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;

/**
 * 界面更新的事件与参数
 */

public class UpdateUiBean {

    private ActionEnum mActionEnum;
    private DetailBean mDetailBean;

    /**
     * 构造参数
     * @param mActionEnum 事件
     * @param mDetailBean 设备的参数
     */
    public UpdateUiBean(ActionEnum mActionEnum,DetailBean mDetailBean) {
        this.mActionEnum = mActionEnum;
        this.mDetailBean = mDetailBean;
    }

    public ActionEnum getActionEnum() {
        return mActionEnum;
    }

    public void setActionEnum(ActionEnum mActionEnum) {
        this.mActionEnum = mActionEnum;
    }

    public DetailBean getDetailBean() {
        return mDetailBean;
    }

    public void setDetailBean(DetailBean mDetailBean) {
        this.mDetailBean = mDetailBean;
    }
}
