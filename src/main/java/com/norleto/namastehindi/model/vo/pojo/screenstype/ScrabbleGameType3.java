/*
 * Carries the data for a jumbled-letter game screen: a question with its Hindi text and
 * transliteration, an answer, a fixed string, an ordered string, options, a time, a description,
 * and image and sound URLs, all stored as given. Every getter returns its field directly, and
 * every setter stores its argument except setScreenType, which always stores JUMBLE_LETTER_GAME.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

public class ScrabbleGameType3 implements ScreenDetails{
    private java.lang.String questionHindiText;

    private java.lang.String answer;

    private java.lang.String fixedString;

    private java.lang.String imageUrl;

    private java.lang.String transliteration;

    private java.lang.String question;

    private java.lang.String description;

    private java.lang.String orderedString;

    /**
     * time is a String, not a number, so any parsing into a duration is left to whoever reads it.
     */
    private java.lang.String time;

    /**
     * No constructor sets this field, so it is null until setScreenType is called; a call with any
     * argument, null included, then yields JUMBLE_LETTER_GAME.
     */
    private ScreenType screenType;

    /**
     * Holds the caller's list reference; setOptions assigns it without making a copy.
     */
    private java.util.List<Option> options;

    /**
     * soundUrl and imageUrl are kept as plain strings, and nothing here checks that they are valid
     * URLs.
     */
    private java.lang.String soundUrl;

    public java.lang.String getAnswer() {
        return answer;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public java.lang.String getFixedString() {
        return fixedString;
    }

    public java.lang.String getImageUrl() {
        return imageUrl;
    }

    public java.util.List<Option> getOptions() {
        return options;
    }

    public java.lang.String getOrderedString() {
        return orderedString;
    }

    public java.lang.String getQuestion() {
        return question;
    }

    public java.lang.String getQuestionHindiText() {
        return questionHindiText;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public java.lang.String getSoundUrl() {
        return soundUrl;
    }

    public java.lang.String getTime() {
        return time;
    }

    public java.lang.String getTransliteration() {
        return transliteration;
    }

    public void setAnswer(java.lang.String answer) {
        this.answer = answer;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public void setFixedString(java.lang.String fixedString) {
        this.fixedString = fixedString;
    }

    public void setImageUrl(java.lang.String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOptions(java.util.List<Option> options) {
        this.options = options;
    }

    public void setOrderedString(java.lang.String orderedString) {
        this.orderedString = orderedString;
    }

    public void setQuestion(java.lang.String question) {
        this.question = question;
    }

    public void setQuestionHindiText(java.lang.String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType=ScreenType.JUMBLE_LETTER_GAME;
    }

    public void setSoundUrl(java.lang.String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setTime(java.lang.String time) {
        this.time = time;
    }

    public void setTransliteration(java.lang.String transliteration) {
        this.transliteration = transliteration;
    }

}
