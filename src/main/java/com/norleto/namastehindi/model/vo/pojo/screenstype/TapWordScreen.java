/*
 * Describes a matching screen with two columns of Option entries, plus the order the second column
 * must take to be correct. The screen type is fixed to TAP_WORD both by the field initializer and
 * by setScreenType, which ignores its argument, so getScreenType never returns any other value.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class TapWordScreen implements ScreenDetails {

    private List<Option> columns1;

    private List<Option> columns2;

    /**
     * Holds the same kind of Option entries as columns2, listed in the correct order. Nothing here
     * checks that it has the same size or elements as columns2.
     */
    private List<Option> correctOrderOfColumns2;

    private String question;

    private String questionHindiText;

    /**
     * Initialised here, so a newly built object reports TAP_WORD before any setter runs.
     */
    private ScreenType screenType = ScreenType.TAP_WORD;

    private String transliteration;

    public List<Option> getColumns1() {
        return columns1;
    }

    public List<Option> getColumns2() {
        return columns2;
    }

    public List<Option> getCorrectOrderOfColumns2() {
        return correctOrderOfColumns2;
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

    public void setColumns1(List<Option> columns1) {
        this.columns1 = columns1;
    }

    public void setColumns2(List<Option> columns2) {
        this.columns2 = columns2;
    }

    public void setCorrectOrderOfColumns2(List<Option> correctOrderOfColumns2) {
        this.correctOrderOfColumns2 = correctOrderOfColumns2;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionHindiText(String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    /**
     * The parameter is never read, so a caller passing another type or null cannot change this
     * screen's type.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.TAP_WORD;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
