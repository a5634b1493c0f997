/*
 * Carries a question with its Hindi text and transliteration and a list of options, with a screen
 * type that the caller chooses.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class MultipleChoiceScreen implements ScreenDetails {
    private String question;

    private String transliteration;

    private String questionHindiText;

    private java.util.List<Option> options;

    /**
     * No default is set, so this stays null until setScreenType runs.
     */
    private ScreenType screenType;

    public List<Option> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionHindiText() {
        return questionHindiText;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public String getTransliteration() {
        return transliteration;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getOptions.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setQuestion(String question) {

        this.question = question;
    }

    public void setQuestionHindiText(String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    /**
     * Stores whatever type it receives, null included, instead of forcing a constant as several
     * other screens in this package do.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

}
