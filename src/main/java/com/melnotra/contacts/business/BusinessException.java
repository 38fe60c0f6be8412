package com.melnotra.contacts.business;

/**
 * A business failure whose message is shown to the user.
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
