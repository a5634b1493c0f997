/*
 * Carries a question and its list of Option choices for a sentence game screen. Unlike the other
 * screen classes here, setScreenType stores whatever value it receives, including null, and
 * nothing sets a default. getScreenType therefore reflects only what a caller supplied.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class SentenceGameScreen implements ScreenDetails {

    private List<Option> options;

    private String question;

    private ScreenType screenType;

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

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }
}
