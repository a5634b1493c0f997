/*
 * Carries a question, its Hindi text and transliteration, and two Options held in the fields right
 * and wrong. Its type is RIGHT_WRONG from construction, and setScreenType reapplies that constant
 * whatever it receives.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

public class RightWrongScreen implements ScreenDetails {
    private String question;

    /**
     * right and wrong are single Options rather than a list, so this screen holds at most two
     * choices.
     */
    private Option right;

    private String transliteration;

    private Option wrong;

    private java.lang.String questionHindiText;

    private ScreenType screenType;

    /**
     * Sets the type so getScreenType returns RIGHT_WRONG even when no setter is called.
     */
    public RightWrongScreen() {
        this.screenType = ScreenType.RIGHT_WRONG;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionHindiText() {
        return questionHindiText;
    }

    public Option getRight() {
        return right;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public Option getWrong() {
        return wrong;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionHindiText(String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    public void setRight(Option right) {
        this.right = right;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.RIGHT_WRONG;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public void setWrong(Option wrong) {
        this.wrong = wrong;
    }

}
