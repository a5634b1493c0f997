/*
 * Carries the data for the boat game's start screen: a question with its Hindi text and
 * transliteration, a contents string and a list of options. Its screen type is BOAT_GAME from
 * construction onward.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class BoatGameStartScreen implements ScreenDetails {
    private String transliteration;

    private String question;

    private String questionHindiText;

    private List<Option> options;

    private String contents;

    private ScreenType screenType;

    /**
     * Setting the type here means getScreenType never returns null for an object built through
     * this constructor.
     */
    public BoatGameStartScreen() {
        this.screenType = ScreenType.BOAT_GAME;
    }

    public String getContents() {
        return contents;
    }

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

    public void setContents(String contents) {
        this.contents = contents;
    }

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
     * Discards its argument and reapplies BOAT_GAME, so a caller or data binder that passes
     * another type cannot change it.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.BOAT_GAME;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
