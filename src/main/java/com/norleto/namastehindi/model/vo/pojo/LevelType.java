/*
 * Levels a Screen can carry; by default Jackson matches JSON strings to these lowercase names
 * exactly.
 */
package com.norleto.namastehindi.model.vo.pojo;

public enum LevelType{
	beginner,intermediate,advance,moderate;
}
