/*
 * Converts Chinese text to space-separated uppercase pinyin. When ContactsConfig.IS_LEGACY_OS is
 * set and PinyinDatabase returns tokens, it formats those tokens. Otherwise it falls back to
 * PinyinDictionary.getStringPinyin.
 */
package com.melnotra.contacts.util.pinyin;

import android.content.Context;

import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

/**
 * 拼音工具类
 * 
 */
public class PinyinUtil
{
	/**
	 * 汉字转换为拼音
	 * 
	 * @param chineseToConvert
	 *            汉字
	 * @return 拼音
	 */
	public static String getSpacedPinyin(Context context, String chineseToConvert)
	{
		return convertToPinyin(context, chineseToConvert, true);
	}
	
	private static String convertToPinyin(Context context, String chineseToConvert, boolean shouldAddSpaces)
	{
		// 如果输入为空，直接返回null
		if (CheckUtil.isEmpty(chineseToConvert))
		{
			// Empty input gives null rather than an empty string, so callers must handle null.
			return null;
		}
		
		// 获取拼音列表对象
		ArrayList<PinyinToken> pinyinTokens = PinyinDatabase.getInstance()
				.tokenize(chineseToConvert);
		// tokenize runs even when IS_LEGACY_OS is false, but its result is used only when it is
		// true.
		if (ContactsConfig.IS_LEGACY_OS && (!CheckUtil.isEmpty(pinyinTokens)))
		{
			StringBuffer convertedString = new StringBuffer();
			for(PinyinToken token : pinyinTokens)
			{
				// Tokens of type 2 and 1 are uppercased and any other type is copied as is; each
				// is followed by a space, and the final trim drops the last one, so type-2 tokens
				// "zhang" and "san" give "ZHANG SAN".
				if (token.type == 2)
				{
					convertedString.append(token.pinyin.toUpperCase()).append(" ");
				}
				else if(token.type == 1)
				{
					convertedString.append(token.pinyin.toUpperCase()).append(" ");
				}
				else
				{
					convertedString.append(token.pinyin).append(" ");
				}
			}
			return convertedString.toString().trim();
		}
		else
		{
			return PinyinDictionary.getStringPinyin(context, chineseToConvert);
		}
	}
	
	/**
	 * 汉字转换为拼音
	 * 
	 * @param chineseToConvert
	 *            汉字
	 * @return 拼音
	 */
	public static String getPinyinAbbreviation(Context context, String chineseToConvert)
	{
		return 	convertToPinyin(context, chineseToConvert, false);
	}
}
