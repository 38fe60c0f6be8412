/*
 * String helpers for trimming, width-based truncation, positional formatting, control-character
 * removal and MD5 digests. Width comes from getGbkLength, which counts GBK bytes, so a CJK
 * character counts 2 and an ASCII character 1. truncateChars, ellipsize, isWide and containsWide
 * all build on that measure. CrashReporter uses format to assemble its report text.
 */
package com.melnotra.contacts.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtil {
    public static String trimOrEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    public static String nullToLiteral(String str) {
        return str == null ? "null" : str;
    }

    /**
     * charCount is a width budget, not a character count, and each wide character lowers it by one
     * more. For ("中文ab", 3): '中' lowers the budget to 2 and is appended. '文' lowers it to 1 and
     * fails i < 1, so the loop ends and the result is "中". A budget of 0 or less, or one at least
     * the full width, returns name unchanged.
     */
    public static String truncateChars(String name, int charCount) {
        if (name == null || "".equals(name)) {
            return "";
        } else if (charCount <= 0 || charCount >= getGbkLength(name)) {
            return name;
        } else {
            char c;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < charCount; i++) {
                c = name.charAt(i);
                if (isWide(c))
                    --charCount;
                if (i < charCount)
                    sb.append(c);
            }
            return sb.toString();
        }
    }

    /**
     * Replaces each "{n}" with parameters[n].toString(), or with nothing when that parameter is
     * null. Indexes past the end are left in place. An empty pattern or no parameters returns "",
     * not the pattern. For example, format("{0}{1}", "a", null) gives "a".
     */
    public static String format(String pattern, Object... parameters) {
        if (CheckUtil.isEmpty(pattern) || CheckUtil.isEmpty(parameters))
            return "";

        Pattern regex = Pattern.compile("\\{(\\d+)\\}");
        Matcher matcher = regex.matcher(pattern);

        int index;
        while (matcher.find()) {
            index = Integer.parseInt(matcher.group(1));
            if (index < parameters.length) {
                if (parameters[index] == null) {
                    pattern = pattern.replace(matcher.group(), "");
                } else {
                    pattern = pattern.replace(matcher.group(), parameters[index].toString());
                }
            }
        }

        return pattern;
    }

    public static boolean isWide(char c) {
        return getGbkLength(String.valueOf(c)) > 1;
    }

    /**
     * Removes '\n' and turns double quotes into single quotes; '\r' is kept.
     */
    public static String stripLineBreaks(String input) {
        return input == null ? null : input.replaceAll("\n", "").replaceAll("\"", "'");
    }

    /**
     * When the width exceeds length, it keeps length-1 of width and appends "..". For example,
     * ("abcdef", 4) gives "abc..".
     */
    public static String ellipsize(String str, int length) {
        return getGbkLength(str) > length ? truncateChars(str, length - 1) + ".." : str;
    }

    public static String stripControlChars(String input) {
        return input == null ? null :
                input.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "").
                        replaceAll("\b", "").replaceAll("\f", "");
    }

    public static String extractUpperCase(String str) {
        char[] charr = str.toCharArray();
        String result = "";
        for (char ch : charr) {
            if (Character.isUpperCase(ch)) {
                result += ch;
            }
        }

        return result;
    }

    /**
     * Decoding the GBK bytes as ISO8859_1 maps each byte to one char, so the length equals the GBK
     * byte count. A null str throws inside the try and yields 0.
     */
    public static int getGbkLength(String str) {
        int length = 0;
        try {
            length = new String(str.getBytes("GBK"), "ISO8859_1").length();
        } catch (Exception e) {
        }

        return length;
    }

    public static boolean containsWide(String str) {
        for (char ch : str.toCharArray())
            if (getGbkLength(String.valueOf(ch)) > 1)
                return true;

        return false;
    }

    public static boolean isDigits(String str) {
        return CheckUtil.isDigits(str);
    }

    public static boolean isLetters(String str) {
        return CheckUtil.isLetters(str);
    }


    /**
     * Pads each byte to two hex digits, then returns only characters 8 to 23, the middle 16 of the
     * 32-character MD5 hex string. A missing MD5 algorithm exits the process.
     */
    public static String md5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(inStr.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] md5Bytes = md5.digest();
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1)
                hexValue.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
            else
                hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
        }

        return hexValue.toString().substring(8, 24);
    }

}
