/*
 * Holds one line of dialogue: the speaking character's name, the statement, and a second string
 * for the statement's Hindi text. It is a plain bean with no type tag and no ScreenDetails link,
 * and every field stays null until its setter is called.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

public class Conversation {

    private String characterName;
    private String characterStatement;
    private String characterStatementHindiText;

    public String getCharacterName() {
        return characterName;
    }

    public String getCharacterStatement() {
        return characterStatement;
    }

    public String getCharacterStatementHindiText() {
        return characterStatementHindiText;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setCharacterStatement(String characterStatement) {
        this.characterStatement = characterStatement;
    }

    public void setCharacterStatementHindiText(String characterStatementHindiText) {
        this.characterStatementHindiText = characterStatementHindiText;
    }
}
