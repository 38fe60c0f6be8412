/*
 * Holds compile-time integer IDs for the raw resource type table, whose middle byte is 0x05 under
 * package byte 0x7f.
 */
package com.melnotra.contacts;

public final class R$raw {
    public static final int d1=0x7f050000;
    public static final int d2=0x7f050001;
    public static final int d3=0x7f050002;
    public static final int d4=0x7f050003;
}
