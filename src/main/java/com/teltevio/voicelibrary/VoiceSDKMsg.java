package com.teltevio.voicelibrary;

/**
 * Event posted through EventBus by VoiceSDK: 1 recognised text (empty when nothing was heard),
 * 2 speaking finished, 3 speaking stopped by an engine error, 5 error text to show.
 */
public class VoiceSDKMsg {
    /**
     * VoiceSDK posts only types 1, 2, 3 and 5; subscribers switch on these numbers.
     */
    private int type;
    private String value;

    public VoiceSDKMsg(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
