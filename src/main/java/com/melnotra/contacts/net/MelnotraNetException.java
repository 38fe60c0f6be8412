/*
 * Unchecked, so network failures propagate without throws clauses.
 */
package com.melnotra.contacts.net;

/**
 * 网络请求失败，消息为可显示给用户的文字
 */
public class MelnotraNetException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MelnotraNetException(String message) {
		super(message);
	}

}
