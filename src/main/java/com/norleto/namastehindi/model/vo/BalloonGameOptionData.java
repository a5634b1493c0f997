/*
 * Carries one answer choice for the balloon game as read from JSON, and exposes it through the
 * Option interface so game code can read correctness, explanation and option type without knowing
 * the concrete class. Unknown JSON keys are skipped during deserialization.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Explaination;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.OptionType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BalloonGameOptionData implements Option {

	private String dateModified;
	private Explaination explanation;
	private String id;
	private Boolean isAnswer;
	private String text;

	/**
	 * Every instance starts as BALLOON_OPTION, and Jackson replaces it only when the JSON carries
	 * an optionType key for setOptionType.
	 */
	private OptionType optionType = OptionType.BALLOON_OPTION;

	public String getDateModified() {
		return dateModified;
	}

	@Override
	public Explaination getExplaination() {
		return explanation;
	}

	public Explaination getExplanation() {
		return explanation;
	}

	public String getId() {
		return id;
	}

	public Boolean getIsAnswer() {
		return isAnswer;
	}

	@Override
	public OptionType getOptionType() {
		return optionType;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean isAnswer() {
		return isAnswer;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public void setExplanation(Explaination explanation) {
		this.explanation = explanation;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsAnswer(Boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

	public void setOptionType(OptionType optionType) {
		this.optionType = optionType;
	}

	public void setText(String text) {
		this.text = text;
	}
}
