/*
 * Holds an image location, a question with its Hindi text and transliteration, and a list of
 * Option choices for a picture-based multiple-choice screen. No constructor sets the type, so
 * getScreenType returns null until setScreenType has been called. That setter then stores
 * VISUAL_MULTIPLE_CHOICE regardless of its argument.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;

import java.util.List;

public class VisualMultipleChoiceScreen implements ScreenDetails {

    private String imageUrl;

    /**
     * Which entries are correct is read from each Option's isAnswer flag, and nothing here
     * requires there to be exactly one.
     */
    private List<Option> options;

    private String question;

    private String questionHindiText;

    private ScreenType screenType;

    private String transliteration;

    public String getImageUrl() {
        return imageUrl;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
     * Passing null still yields VISUAL_MULTIPLE_CHOICE, since the argument is never read.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = ScreenType.VISUAL_MULTIPLE_CHOICE;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
