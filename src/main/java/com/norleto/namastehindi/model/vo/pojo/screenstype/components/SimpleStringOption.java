/*
 * Represents a text answer choice with its Hindi text, transliteration, optional explanation and
 * correctness flag. The constructor sets optionType to SIMPLE_TEXT_OPTION, which setOptionType may
 * later replace. getExplaination serves the Option contract, while getExplanation returns the same
 * field.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

public class SimpleStringOption implements Option {

    private Explaination explanation;
    private String hindiText;
    private boolean isAnswer;
    private OptionType optionType;
    private String text;
    private String transliteration;

    public SimpleStringOption() {

        optionType = OptionType.SIMPLE_TEXT_OPTION;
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

    @Override
    public OptionType getOptionType() {
        return optionType;
    }

    public String getText() {
        return text;
    }

    public String getTransliteration() {
        return transliteration;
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

    /**
     * Writes the same flag as setAnswer, so input that uses either the isAnswer name or the answer
     * name sets one shared value.
     */
    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

}
