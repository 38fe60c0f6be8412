/*
 * Looks up the area name for a phone number through a native library that is loaded once, when the
 * class initializes. If loading fails, isLibraryLoaded stays false and both lookups return their
 * empty result without touching native code. getAreaName first strips an IP-dial prefix and then
 * normalizes the number, while lookupPhoneArea only normalizes it.
 */
package com.melnotra.contacts.util;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.model.PhoneAreaVO;

public class NativeUtil {

    private static boolean isLibraryLoaded = false;

    static {
        try {
            System.loadLibrary("PhoneArea");
            isLibraryLoaded = true;
        } catch (Exception e) {
            isLibraryLoaded = false;
        } catch (UnsatisfiedLinkError e) {
            isLibraryLoaded = false;
        }
    }

    public native static PhoneAreaVO getPhoneArea(String phone);

    public static String getAreaName(String phone) {

        String vo = "";

        try {

            if (CheckUtil.isEmpty(phone)) {

                return vo;

            }

            if (!isLibraryLoaded) {
                return vo;
            }

            // dial prefixes that are stripped before the lookup
            String[] china_code = MainApp.getAppContext().getResources().getStringArray(R.array.ip_prefixes);

            String localPhone = phone;

            boolean isLocalCIP = false;

            // The first prefix in the resource array that matches wins, so array order matters; a
            // number equal to a prefix becomes empty and is not looked up.
            for (String code : china_code) {
                if (phone.startsWith(code)) {
                    localPhone = phone.substring(code.length());
                    isLocalCIP = true;
                    break;
                }
            }

            if (!isLocalCIP) {
                // The user's own prefix from preferences is stripped only when no built-in prefix
                // matched and setting_ip_dial is 2.
                if (MainApp.getPreferences().getInt("setting_ip_dial", -1) == 2) {
                    String ccd = MainApp.getPreferences().getString("setting_ip_dial_detail", "");

                    if (localPhone.startsWith(ccd)) {
                        localPhone = localPhone.substring(ccd.length());
                    }

                }
            }

            if (!CheckUtil.isEmpty(localPhone)) {

                // A leading + becomes 00, and parentheses and hyphens are removed:
                // "+86(10)123-4567" is looked up as "0086101234567".
                vo = getPhoneArea(localPhone
                        .replaceAll("^\\+", "00")
                        .replaceAll("\\(|\\)|\\-", ""))
                        .areaName;
            }

        } catch (Exception e) {
            // lookup failures leave the area name empty
        } catch (UnsatisfiedLinkError e) {
            // lookup failures leave the area name empty
        }

        return vo;

    }

    public static PhoneAreaVO lookupPhoneArea(String phone) {

        PhoneAreaVO vo = null;

        try {

            if (!isLibraryLoaded) {
                return vo;
            }

            // Unlike getAreaName, this strips no prefix and does not check for empty input; a null
            // phone throws inside the try and yields null.
            vo =
                    getPhoneArea(phone
                            .replaceAll("^\\+", "00")
                            .replaceAll("\\(|\\)|\\-", ""));

        } catch (Exception e) {
            // lookup failures yield null
        } catch (UnsatisfiedLinkError e) {
            // lookup failures yield null
        }
        return vo;

    }

}
