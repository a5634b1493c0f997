/*
 * Wraps one block of text content for a tips screen. Its type is TIPS from construction on, and
 * setScreenType only rewrites that same constant, whatever it is given.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;

public class TipsScreen implements ScreenDetails {

    private String contents;

    private ScreenType screenType;

    public TipsScreen() {
        screenType = ScreenType.TIPS;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.TIPS;
    }
}
