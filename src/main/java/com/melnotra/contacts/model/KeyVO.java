package com.melnotra.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds key, text and hit state. preKeys may hold earlier KeyVO entries, and cloning copies the
 * fields but not that list.
 */
public class KeyVO implements Serializable, Cloneable {

	private static final long serialVersionUID = -1355672682979367714L;

	private ArrayList<KeyVO> preKeys;
	private String nextLowerKey;
	private String nextUpperKey;
	private String hitKey;
	private String numberKey;
	private String chinese;
	private String pinyin;
	/**
	 * hitKeyIndex and hitIndex default to 0, and isHit to false, until set.
	 */
	private int hitKeyIndex;
	private int hitIndex;
	private boolean isHit;
	private String firstNumber;

	/**
	 * Shallow copy: the clone and the original share the same preKeys list, so adding to one adds
	 * to the other. Strings and primitives need no deeper copy.
	 */
	@Override
	public KeyVO clone() {
		KeyVO clone;
		try {
			// 浅复制
			clone = (KeyVO) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// The class implements Cloneable, so this branch is not expected. If it is reached,
			// the original is returned, and changes to the "clone" affect it.
			clone = this;
		}
		return clone;
	}

	/**
	 * @return the chinese
	 */
	public String getChinese() {
		return chinese;
	}

	/**
	 * @return the firstNumber
	 */
	public String getFirstNumber() {
		return firstNumber;
	}

	/**
	 * @return the hitIndex
	 */
	public int getHitIndex() {
		return hitIndex;
	}

	/**
	 * @return the hitKey
	 */
	public String getHitKey() {
		return hitKey;
	}

	/**
	 * @return the hitKeyIndex
	 */
	public int getHitKeyIndex() {
		return hitKeyIndex;
	}

	/**
	 * @return the nextLowerKey
	 */
	public String getNextLowerKey() {
		return nextLowerKey;
	}

	/**
	 * @return the nextUpperKey
	 */
	public String getNextUpperKey() {
		return nextUpperKey;
	}

	/**
	 * @return the numberKey
	 */
	public String getNumberKey() {
		return numberKey;
	}

	/**
	 * @return the pinyin
	 */
	public String getPinyin() {
		return pinyin;
	}

	/**
	 * @return the preKeys
	 */
	public ArrayList<KeyVO> getPreKeys() {
		return preKeys;
	}

	/**
	 * @return the isHit
	 */
	public boolean isHit() {
		return isHit;
	}

	/**
	 * @param chinese
	 *            the chinese to set
	 */
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	/**
	 * @param firstNumber
	 *            the firstNumber to set
	 */
	public void setFirstNumber(String firstNumber) {
		this.firstNumber = firstNumber;
	}

	/**
	 * @param isHit
	 *            the isHit to set
	 */
	public void setHit(boolean isHit) {
		this.isHit = isHit;
	}

	/**
	 * @param hitIndex
	 *            the hitIndex to set
	 */
	public void setHitIndex(int hitIndex) {
		this.hitIndex = hitIndex;
	}

	/**
	 * @param hitKey
	 *            the hitKey to set
	 */
	public void setHitKey(String hitKey) {
		this.hitKey = hitKey;
	}

	/**
	 * @param hitKeyIndex
	 *            the hitKeyIndex to set
	 */
	public void setHitKeyIndex(int hitKeyIndex) {
		this.hitKeyIndex = hitKeyIndex;
	}

	/**
	 * @param nextLowerKey
	 *            the nextLowerKey to set
	 */
	public void setNextLowerKey(String nextLowerKey) {
		this.nextLowerKey = nextLowerKey;
	}

	/**
	 * @param nextUpperKey
	 *            the nextUpperKey to set
	 */
	public void setNextUpperKey(String nextUpperKey) {
		this.nextUpperKey = nextUpperKey;
	}

	/**
	 * @param numberKey
	 *            the numberKey to set
	 */
	public void setNumberKey(String numberKey) {
		this.numberKey = numberKey;
	}

	/**
	 * @param pinyin
	 *            the pinyin to set
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @param preKeys
	 *            the preKeys to set
	 */
	public void setPreKeys(ArrayList<KeyVO> preKeys) {
		this.preKeys = preKeys;
	}

}
