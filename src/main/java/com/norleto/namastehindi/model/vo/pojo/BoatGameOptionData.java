/*
 * Carries one answer choice for the boat game through the Option interface, with its option type
 * defaulting to SENTENCE_OPTION. It has no Jackson annotation, so under default ObjectMapper
 * settings an unrecognised key fails deserialization.
 */
package com.norleto.namastehindi.model.vo.pojo;

import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Explaination;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.OptionType;

public class BoatGameOptionData implements Option {

	private String dateModified;
	private String description;
	private String id;
	private Boolean isAnswer;
	private String text;
	private OptionType optionType = OptionType.SENTENCE_OPTION;

	public String getDateModified() {
		return dateModified;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Always null; the description text is reachable only through getDescription, not through the
	 * Option interface.
	 */
	@Override
	public Explaination getExplaination() {
		return null;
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

	/**
	 * Unboxes isAnswer, so calling it before setIsAnswer throws NullPointerException.
	 */
	@Override
	public boolean isAnswer() {
		return isAnswer;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public void setDescription(String description) {
		this.description = description;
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
