/*
 * Wraps a list of conversation lines for a screen whose type is always CONVERSATION: the
 * constructor sets it, and setScreenType ignores its argument and sets the same constant again.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype;

import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Conversation;

import java.util.List;

public class ConversationScreen implements ScreenDetails {

    /**
     * Uses the Conversation type from screenstype.components, not the conversationpractice class
     * of the same name.
     */
    private List<Conversation> conversations;
    private ScreenType screenType;

    public ConversationScreen() {
        this.screenType=ScreenType.CONVERSATION;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType=ScreenType.CONVERSATION;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }
}
