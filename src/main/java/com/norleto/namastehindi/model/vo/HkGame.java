/*
 * A read-only record of one game item: the constructor sets all eight values, and with no setters
 * they never change afterwards.
 */
package com.norleto.namastehindi.model.vo;

/**
 * One row of the offline word and sentence game data (nh_word_sentence_data).
 */
public class HkGame {
    private String id;
    private String question;
    private String answer;
    private String type;
    private String description;
    private String transliteration;
    /**
     * The only numeric field; every other value is a String.
     */
    private int category;
    /**
     * Kept as the raw string, never parsed, so any format passes through unchanged.
     */
    private String dateModified;

    /**
     * Arguments are stored as given, with no null checks. Five of the first six parameters are
     * Strings, so swapping two of them, for example question and answer, still compiles.
     */
    public HkGame(String id, String question, String answer, String type, String description,
                  String transliteration, int category, String dateModified) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.type = type;
        this.description = description;
        this.transliteration = transliteration;
        this.category = category;
        this.dateModified = dateModified;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public int getCategory() {
        return category;
    }

    public String getDateModified() {
        return dateModified;
    }
}
