/*
 * Holds one scrabble tile with an id, a text value and a click flag that starts as false.
 */
package com.norleto.namastehindi.model.vo.pojo;

public class ScrabbleVO {
	public int id;
	public String value;
	public Boolean isClicked=false;

	@Override
	public boolean equals(Object obj){
		if(obj==null)
			return false;
		else if(!ScrabbleVO.class.isAssignableFrom(obj.getClass()))
			return false;
		final ScrabbleVO other=(ScrabbleVO)obj;
		if(this.id==other.id)
			return true;
		else
			return false;
	}

	public Boolean getClicked(){
		return isClicked;
	}

	public int getId(){
		return id;
	}

	public String getValue(){
		return value;
	}

	public void setClicked(Boolean clicked){
		isClicked=clicked;
	}

	public void setId(int id){
		this.id=id;
	}

	public void setValue(String value){
		this.value=value;
	}

}
