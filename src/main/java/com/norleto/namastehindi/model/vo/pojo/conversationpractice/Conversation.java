/*
 * Holds one line of a practice conversation read from JSON: the speaker's name, the statement, its
 * Hindi text, a transliteration and a break marker, each kept as a plain string. Input keys that
 * match no property are skipped rather than failing the read.
 */
package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Conversation {
    private String breakConversation;

    private String characterName;

    private String characterStatement;

    /**
     * Reached only through getCharacterStatementHindi and setCharacterStatementHindi, so Jackson
     * binds it under the property name characterStatementHindi, not under the field's own name.
     */
    private String characterStatementHindiText;

    private String transliteration;

    public String getBreakConversation() {
        return breakConversation;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getCharacterStatement() {
        return characterStatement;
    }

    public String getCharacterStatementHindi() {
        return characterStatementHindiText;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setBreakConversation(String breakConversation) {
        this.breakConversation = breakConversation;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setCharacterStatement(String characterStatement) {
        this.characterStatement = characterStatement;
    }

    public void setCharacterStatementHindi(String characterStatementHindiText) {
        this.characterStatementHindiText = characterStatementHindiText;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
