/*
 * Carries a column-matching exercise: a question with its Hindi text and transliteration, two
 * lists of options, and a third list named as the correct order of the second. The type is
 * MATCH_THE_COLUMNS from construction, and setScreenType ignores its argument and reapplies that
 * constant.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class MatchingScreen implements ScreenDetails {
    private String transliteration;

    private String question;

    private String questionHindiText;

    /**
     * columns2 and correctOrderOfColumns2 are separate references. Reordering one leaves the other
     * unchanged, unless both setters were given the same list object.
     */
    private List<Option> columns2;

    private List<Option> columns1;

    private List<Option> correctOrderOfColumns2;

    private ScreenType screenType;

    /**
     * Sets the type up front, so getScreenType returns MATCH_THE_COLUMNS even if the setter is
     * never called.
     */
    public MatchingScreen() {
        this.screenType = ScreenType.MATCH_THE_COLUMNS;
    }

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

    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.MATCH_THE_COLUMNS;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
