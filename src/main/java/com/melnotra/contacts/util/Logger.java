package com.melnotra.contacts.util;

/**
 * Callers still evaluate their arguments, but nothing is recorded.
 */
public class Logger {

	// Logging is disabled; both methods are no-ops.
	public static void log(String msg) {
	}

	public static void log(String name, String value) {
	}
}
