/*
 * Holds the text of an instruction screen. Its type is set to INSTRUCTION at construction, and
 * setScreenType reapplies that constant whatever it is given.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;

public class Instruction implements ScreenDetails {
    private String contents;

    private ScreenType screenType;

    public Instruction() {
        this.screenType = ScreenType.INSTRUCTION;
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
        this.screenType = ScreenType.INSTRUCTION;
    }

}
