package com.melnotra.contacts.util.pinyin;

/**
 * One piece of a tokenized name: type 1 is a run of latin text, 2 the pinyin of one Chinese
 * character.
 */
public class PinyinToken {
	public static final int LATIN = 1;
	public static final int PINYIN = 2;

	public int type;
	public String pinyin;

	public PinyinToken(int type, String pinyin) {
		this.type = type;
		this.pinyin = pinyin;
	}
}
