/*
 * Holds a single compile-time debug switch, fixed to false.
 */
package com.melnotra.contacts;

public final class DebugFlags {
	public static final boolean ENABLED = false;
}
