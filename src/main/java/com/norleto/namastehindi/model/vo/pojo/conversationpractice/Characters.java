package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

/**
 * A speaker of the conversation practice and the picture that shows it.
 */
public class Characters {
    private String characterName;

    private String image;

    public String getCharacterName() {
        return characterName;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
