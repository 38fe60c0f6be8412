/*
 * Non-serializable result record holding three KeyVO lists (keys, hitKeys, showKeys), the hit
 * index and hit number as strings, and a boxed order. Every field starts null.
 */
package com.melnotra.contacts.model;

import java.util.ArrayList;

public class SearchResult {
	private String hitIndex;
	/**
	 * The setters store the given ArrayList itself, so later changes the caller makes to it show
	 * through the getters.
	 */
	private ArrayList<KeyVO> hitKeys;
	private String hitNumber;

	private ArrayList<KeyVO> keys;
	/**
	 * A boxed Integer, so getOrder returns null until setOrder runs.
	 */
	private Integer order;
	private ArrayList<KeyVO> showKeys;

	public String getHitIndex() {
		return hitIndex;
	}

	public ArrayList<KeyVO> getHitKeys() {
		return hitKeys;
	}

	public String getHitNumber() {
		return hitNumber;
	}

	public ArrayList<KeyVO> getKeys() {
		return keys;
	}

	public Integer getOrder() {
		return order;
	}

	public ArrayList<KeyVO> getShowKeys() {
		return showKeys;
	}

	public void setHitIndex(String hitIndex) {
		this.hitIndex = hitIndex;
	}

	public void setHitKeys(ArrayList<KeyVO> hitKeys) {
		this.hitKeys = hitKeys;
	}

	public void setHitNumber(String hitNumber) {
		this.hitNumber = hitNumber;
	}

	public void setKeys(ArrayList<KeyVO> keys) {
		this.keys = keys;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public void setShowKeys(ArrayList<KeyVO> showKeys) {
		this.showKeys = showKeys;
	}

}
