/*
 * Holds one word entry with its English, Hindi and transliterated forms as plain strings.
 */
package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

public class ConversationWords {
    private String english;

    private String hindi;

    private String transliteration;

    public String getEnglish() {
        return english;
    }

    public String getHindi() {
        return hindi;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    /**
     * Prints the fields in a fixed order, for example ClassPojo [transliteration = a, hindi = b,
     * english = c]; a null field prints as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [transliteration = " + transliteration + ", hindi = " + hindi + ", english = " + english + "]";
    }
}
