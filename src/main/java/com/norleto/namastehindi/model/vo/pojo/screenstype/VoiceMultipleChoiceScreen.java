/*
 * Describes a listening multiple-choice screen: a sound location, a question and the Option
 * choices to pick from. The constructor sets the type to VOICE_IDENTIFICATION_MULTIPLE_CHOICE, and
 * setScreenType rewrites that same constant. As a result the type cannot change after
 * construction.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class VoiceMultipleChoiceScreen implements ScreenDetails {

    private List<Option> options;
    private String question;
    private ScreenType screenType;
    private String soundUrl;

    public VoiceMultipleChoiceScreen() {
        screenType = ScreenType.VOICE_IDENTIFICATION_MULTIPLE_CHOICE;
    }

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

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The argument is discarded, so a caller passing null or another type still leaves
     * VOICE_IDENTIFICATION_MULTIPLE_CHOICE in place.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.VOICE_IDENTIFICATION_MULTIPLE_CHOICE;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }
}
