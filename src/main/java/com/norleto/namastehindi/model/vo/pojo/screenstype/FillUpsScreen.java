/*
 * Carries a question with its Hindi text and transliteration, a query string, and an answer with
 * its Hindi form and its transliteration, all as plain strings, plus a screen type.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;

public class FillUpsScreen implements ScreenDetails {
    private String question;

    private String answer;

    private String transliteration;

    private String query;

    private String answerHindi;

    private String questionHindiText;

    private String answerTransliteration;

    /**
     * No constructor gives this a default, so it is null until setScreenType is called.
     */
    private ScreenType screenType;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerHindi() {
        return answerHindi;
    }

    public String getAnswerTransliteration() {
        return answerTransliteration;
    }

    public String getQuery() {
        return query;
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

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerHindi(String answerHindi) {
        this.answerHindi = answerHindi;
    }

    public void setAnswerTransliteration(String answerTransliteration) {
        this.answerTransliteration = answerTransliteration;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionHindiText(String questionHindiText) {
        this.questionHindiText = questionHindiText;
    }

    /**
     * Stores the argument as given, so the caller decides the type and may even set null; screens
     * whose setter forces a fixed value do not allow this.
     */
    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }


}
