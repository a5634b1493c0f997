/*
 * Represents a picture answer choice: an image and a url, Hindi text with its transliteration, an
 * optional explanation and a correctness flag. The constructor sets optionType to PHOTO_OPTION,
 * but setOptionType can overwrite it. Two pairs of accessors share fields: getExplaination and
 * getExplanation return the same object, and setAnswer and setIsAnswer both write the one isAnswer
 * flag. Input using either name therefore ends up in the same place.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

public class PhotoOption implements Option {

    private Explaination explanation;
    private String hindiText;
    private String image;
    private boolean isAnswer;
    private OptionType optionType;
    private String transliteration;
    private String url;

    /**
     * Setting the type here keeps getOptionType non-null for objects built in code, not only for
     * those read from JSON.
     */
    public PhotoOption() {

        optionType = OptionType.PHOTO_OPTION;
    }

    @Override
    public Explaination getExplaination() {
        return explanation;
    }

    public Explaination getExplanation() {
        return explanation;
    }

    public String getHindiText() {
        return hindiText;
    }

    public String getImage() {
        return image;
    }

    @Override
    public OptionType getOptionType() {
        return optionType;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setExplanation(Explaination explanation) {
        this.explanation = explanation;
    }

    public void setHindiText(String hindiText) {
        this.hindiText = hindiText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
