/*
 * Pairs an array of characters with a list of conversation details; the list is a public field
 * that is read and written directly.
 */
package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

import java.util.List;

public class ConversationData {
    private Characters[] characters;

    public List<ConversationDetail> conversationData;


    public Characters[] getCharacters() {
        return characters;
    }

    public void setCharacters(Characters[] characters) {
        this.characters = characters;
    }
}
