/*
 * Maps CJK ideographs to pinyin by random access into a dictionary file located through
 * PinyinFileLocator. In that file each character from U+4E00 (19968) to U+9FA5 ('龥') owns a fixed
 * 6-byte record. getCharPinyin reads one record, while convertString opens the file once and walks
 * a whole string, joining pinyin syllables and uppercased non-ideographs with single spaces. Both
 * open and close the file on every call and turn any exception into an empty string.
 */
package com.melnotra.contacts.util.pinyin;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 该类是对原数据结构的封装,隐藏最原始的拼音数据结构，以method的方式对外提供
 * 
 */
public abstract class PinyinDictionary
{
	private static final String TAG = "PinyinUtil";
	private static final String ERROR_MESSAGE = "汉字转换为拼音出错";

	/**
	 * 功能：返回单一汉字的拼音
	 * 
	 * @param ch
	 *            ： char 需要转换为拼音的汉字
	 * @return ：返回单一汉字的拼音
	 * 
	 */
	public static String getCharPinyin(Context context, char ch)
	{
		// Characters outside the table range come back unchanged, without the file being opened.
		if (ch < 19968 || ch > '龥')
		{
			return String.valueOf(ch);
		}
		
		RandomAccessFile raf = null;
		try
		{
			raf = new RandomAccessFile(PinyinFileLocator.getDictionaryFile(context), "r");
			// The record offset is (ch - 19968) * 6, so U+4E01 (19969) is read from bytes 6 to 11.
			raf.seek((ch - 19968) * 6);
			byte b[] = new byte[6];
			raf.read(b);
			// Bytes are decoded with the platform default charset; trim strips the padding of
			// syllables shorter than 6 bytes.
			String s = new String(b);
			String string = s.trim();
			return string;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("PinyinUtil", "汉字转换为拼音出错", e);
			return "";
		}
		finally
		{
			if(raf != null)
			{
				try
				{
					raf.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					Log.e("PinyinUtil", "汉字转换为拼音出错", e);
				}
			}
		}
	}
	
	/**
	 * 功能：返回字符串的拼音，汉字之间用空格分隔，非汉字字符转为大写，空格丢弃
	 * 
	 * @param chinese
	 *            ： str 待转化的汉字字符串
	 * @return :字符串的拼音
	 * 
	 */
	public static String getStringPinyin(Context context, String chinese)
	{
		return convertString(context, chinese, false);
	}
	
	/**
	 * A null chinese throws inside the try at chinese.length() and so yields an empty string, just
	 * like a failed read.
	 */
	private static String convertString(Context context, String chinese, boolean onlyFirstLetter)
	{
		StringBuffer sb = new StringBuffer("");
		RandomAccessFile raf = null;
		try
		{
			raf = new RandomAccessFile(PinyinFileLocator.getDictionaryFile(context), "r");
			// True when the last appended text is a non-ideograph that still needs a space before
			// the next syllable; for example, "ab" followed by a table character gives "AB", then
			// " ", then the syllable.
			boolean isPrevWordLetter = false;
			for (int i = 0; i < chinese.length(); i++)
			{
				char ch = chinese.charAt(i);
				if (ch >= 19968 && ch <= '龥') // 该字符是否有拼音
				{
					if (isPrevWordLetter)
					{
						sb.append(" ");
					}
					isPrevWordLetter = false;
					raf.seek((chinese.charAt(i) - 19968) * 6);
					byte b[] = new byte[6];
					raf.read(b);
					String s = new String(b);
					sb.append(s.trim().toUpperCase());
					// Every syllable is followed by a space, so two ideographs in a row are
					// separated by exactly one space, and the trim below removes the trailing one.
					sb.append(" ");
					
				}
				else
				{
					if(ch != ' ')
					{
						sb.append(String.valueOf(ch).toUpperCase());
						isPrevWordLetter = true;
					}
					else
					{
						// Spaces are dropped; the flag follows the last appended character, so
						// "ab <table char>" still gives one space before the pinyin.
						isPrevWordLetter = sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ';
					}
				}
			}
			
			String string = sb.toString().trim();
			return string;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("PinyinUtil", "汉字转换为拼音出错", e);
			return "";
		}
		finally
		{
			if(raf != null)
			{
				try
				{
					raf.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					Log.e("PinyinUtil", "汉字转换为拼音出错", e);
				}
			}
		}
	}
	
	
	
    /**
     * 返回字符串的拼音，与getStringPinyin相同
     * @param chinese 汉字
     * @return 拼音
     */
    public static String getStringInitials(Context context, String chinese) {
        return convertString(context, chinese, true);
    }

}
