package com.melnotra.contacts.util.pinyin;

import com.melnotra.contacts.MainApp;

import java.util.ArrayList;

/**
 * Splits text into latin runs and Chinese characters, the latter with their pinyin from the
 * dictionary file. Spaces separate tokens and are dropped.
 */
public class PinyinDatabase {
	private static final PinyinDatabase instance = new PinyinDatabase();

	public static PinyinDatabase getInstance() {
		return instance;
	}

	public ArrayList<PinyinToken> tokenize(String text) {
		ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i <= text.length(); i++) {
			char ch = i < text.length() ? text.charAt(i) : ' ';
			boolean han = ch >= 0x4E00 && ch <= 0x9FA5;
			if (ch != ' ' && !han) {
				latin.append(ch);
				continue;
			}
			if (latin.length() > 0) {
				tokens.add(new PinyinToken(PinyinToken.LATIN, latin.toString()));
				latin.setLength(0);
			}
			if (han)
				tokens.add(new PinyinToken(PinyinToken.PINYIN, PinyinDictionary.getCharPinyin(MainApp.instance, ch)));
		}
		return tokens;
	}
}
