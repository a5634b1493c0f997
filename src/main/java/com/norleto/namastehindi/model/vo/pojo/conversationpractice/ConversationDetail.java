/*
 * A mutable holder for one conversation day: an int id, title and image strings, and two arrays.
 * The getters return the stored arrays themselves rather than copies, so changing an element
 * changes this object.
 */
package com.norleto.namastehindi.model.vo.pojo.conversationpractice;

/**
 * One day of conversation practice: its lines and the key words it teaches.
 */
public class ConversationDetail {
    /**
     * 0 until setId is called.
     */
    private int id;

    private String title;

    private String image;

    /**
     * Null until set, so callers that loop over it need a null check.
     */
    private Conversation[] conversations;

    private ConversationWords[] conversationWords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Conversation[] getConversations() {
        return conversations;
    }

    public void setConversations(Conversation[] conversations) {
        this.conversations = conversations;
    }

    public ConversationWords[] getConversationWords() {
        return conversationWords;
    }

    public void setConversationWords(ConversationWords[] conversationWords) {
        this.conversationWords = conversationWords;
    }
}
