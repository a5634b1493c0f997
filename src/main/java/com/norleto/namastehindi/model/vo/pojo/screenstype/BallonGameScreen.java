/*
 * Carries the data for one balloon-game screen: a question, its transliteration, a time string and
 * a list of answer options. It reports its screen type through ScreenDetails.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class BallonGameScreen implements ScreenDetails {
    private String time;

    private String question;

    private String transliteration;

    /**
     * No constructor sets this field, so it stays null until setScreenType is called.
     */
    private ScreenType screenType;

    private java.util.List<Option> options;

    public List<Option> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public String getTime() {
        return time;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Ignores its argument and always stores BALLOON_GAME, so a call with any value, even null,
     * fixes the type.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.BALLOON_GAME;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }


}
