/*
 * Holds one speaking-game token with an id, its text and a highlight flag, exposed both as public
 * fields and through plain accessors; nothing here checks or derives values.
 */
package com.norleto.namastehindi.model.vo;

public class SpeakGameVO {
    public int id;
    public boolean needHighlight;
    public String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isNeedHighlight() {
        return needHighlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
