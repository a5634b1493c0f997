/*
 * Row data: an id, a title, an image and two speaker names. There are no setters, so the
 * five-argument constructor is the only place these fields are filled.
 */
package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

/**
 * A row of the conversation practice list: the day, its title and its two speakers.
 */
public class ConversationListData {
    private int id;

    private String title;

    private String image;

    private String conversationCharacter1;

    private String conversationCharacter2;

    /**
     * Leaves id at 0 and every string null.
     */
    public ConversationListData() {
    }

    public ConversationListData(int id, String title, String image, String conversationCharacter1,
                                String conversationCharacter2) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.conversationCharacter1 = conversationCharacter1;
        this.conversationCharacter2 = conversationCharacter2;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getConversationCharacter1() {
        return conversationCharacter1;
    }

    public String getConversationCharacter2() {
        return conversationCharacter2;
    }
}
