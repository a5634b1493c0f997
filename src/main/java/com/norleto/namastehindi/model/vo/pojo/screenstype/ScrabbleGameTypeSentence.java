/*
 * Holds the data for one sentence-building game screen as a mutable bean: text prompts, media
 * locations, a list of Option items and the expected answer strings. Every field starts null and
 * is filled only through its setter. The getters return the stored references, so the options list
 * is the same object the caller passed in. The screen kind is reported through the ScreenDetails
 * contract, but only after setScreenType has run.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class ScrabbleGameTypeSentence implements ScreenDetails {

    private String answer;

    private String description;

    private String fixedString;

    private String imageUrl;

    /**
     * Each element is one of the Option subtypes, and when read from JSON its optionType property
     * picks the concrete class.
     */
    private List<Option> options;
    private String orderedString;

    private String question;
    private String questionHindiText;
    private ScreenType screenType;
    private String soundUrl;

    /**
     * The time is kept as a String, with no parsing or unit check here.
     */
    private String time;

    private String transliteration;

    public String getAnswer() {
        return answer;
    }

    public String getDescription() {
        return description;
    }

    public String getFixedString() {
        return fixedString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getOrderedString() {
        return orderedString;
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

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFixedString(String fixedString) {
        this.fixedString = fixedString;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setOrderedString(String orderedString) {
        this.orderedString = orderedString;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionHindiText(String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    /**
     * The argument is ignored, so any call, even with null, pins the type to JUMBLE_WORD_GAME.
     * There is no constructor, so getScreenType returns null until this setter has been called.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.JUMBLE_WORD_GAME;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
