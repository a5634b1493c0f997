/*
 * Declares the common type for a screen's detail payload and tells Jackson how to pick its
 * concrete class: the screenType property of the incoming JSON names one of fifteen registered
 * screen classes. Each implementation reports its kind through getScreenType.
 */
package com.norleto.namastehindi.model.vo.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.norleto.namastehindi.model.vo.pojo.screenstype.BallonGameScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.BoatGameStartScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.ConversationScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.FillUpsScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.Instruction;
import com.norleto.namastehindi.model.vo.pojo.screenstype.MatchingScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.MultipleChoiceScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.RightWrongScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.ScrabbleGameType3;
import com.norleto.namastehindi.model.vo.pojo.screenstype.ScrabbleGameTypeSentence;
import com.norleto.namastehindi.model.vo.pojo.screenstype.SentenceGameScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.TapWordScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.TipsScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.VisualMultipleChoiceScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.VoiceMultipleChoiceScreen;

/**
 * Because visible is set, the screenType value is still passed to the chosen class after selection
 * instead of being used up by the type lookup. A missing screenType, or a name not listed below,
 * fails deserialization under default settings.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "screenType",
        visible = true
)
@JsonSubTypes({
        // Names match case-sensitively. For example, {"screenType":"JUMBLE_LETTER_GAME"} builds a
        // ScrabbleGameType3 and "JUMBLE_WORD_GAME" builds a ScrabbleGameTypeSentence. Each new
        // screen class needs its own entry here.
        @JsonSubTypes.Type(value = MultipleChoiceScreen.class, name = "MULTIPLE_CHOICE"),
        @JsonSubTypes.Type(value = MatchingScreen.class, name = "MATCH_THE_COLUMNS"),
        @JsonSubTypes.Type(value = VisualMultipleChoiceScreen.class, name = "VISUAL_MULTIPLE_CHOICE"),
        @JsonSubTypes.Type(value = VoiceMultipleChoiceScreen.class, name = "VOICE_IDENTIFICATION_MULTIPLE_CHOICE"),
        @JsonSubTypes.Type(value = ConversationScreen.class, name = "CONVERSATION"),
        @JsonSubTypes.Type(value = TipsScreen.class, name = "TIPS"),
        @JsonSubTypes.Type(value = BoatGameStartScreen.class, name = "BOAT_GAME"),
        @JsonSubTypes.Type(value = Instruction.class, name = "INSTRUCTION"),
        @JsonSubTypes.Type(value = BallonGameScreen.class, name = "BALLOON_GAME"),
        @JsonSubTypes.Type(value = SentenceGameScreen.class, name = "SENTENCE_GAME"),
        @JsonSubTypes.Type(value = ScrabbleGameType3.class, name = "JUMBLE_LETTER_GAME"),
        @JsonSubTypes.Type(value = ScrabbleGameTypeSentence.class, name = "JUMBLE_WORD_GAME"),
        @JsonSubTypes.Type(value = TapWordScreen.class, name = "TAP_WORD"),
        @JsonSubTypes.Type(value = RightWrongScreen.class, name = "RIGHT_WRONG"),
        @JsonSubTypes.Type(value = FillUpsScreen.class, name = "FILL_UPS")
})
public interface ScreenDetails {
    // The value an implementation returns here is separate from the JSON type name; nothing in
    // this interface ties the two together.
    public ScreenType getScreenType();
}
