/*
 * Handles special dialer codes. The device-identity code shows the IMEI or MEID in a dialog. A
 * short number ending in '#' looks up that position in the SIM's ADN contact list and inserts the
 * found number into an EditText. handleDialCodeWithFlags strips separators, tries the identity
 * code first and falls back to the SIM query. The SIM query runs asynchronously through
 * IccQueryHandler, with a QueryCancelListener carrying the target position, the progress dialog
 * and the EditText to the completion callback.
 */
package com.melnotra.contacts.util;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.EditText;

import com.melnotra.contacts.R;

public class DialCodeUtil {
    private final static String nameColumn = "name";
    private final static String numberColumn = "number";
    /**
     * Passed both as the query token and to the cancel listener, so cancelOperation targets the
     * same query that startQuery began.
     */
    private final static int invalidId = -1;

    private final static String imeiCode = "*#06#";

    private DialCodeUtil() {
    }

    static void showImei(Context context, boolean checkOnlyMode) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = tm.getDeviceId();

        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(R.string.imei)
                .setMessage(deviceId)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();

        // The window type is changed after show() has created the dialog's window, placing it in
        // the priority-phone system window layer.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
    }

    static boolean handleDialCode(Context context, String codes) {
        return handleDialCodeWithFlags(context, codes, false, null);
    }

    public static boolean handleDialCode(Context context, String codes, EditText editText) {
        return handleDialCodeWithFlags(context, codes, false, editText);
    }

    /**
     * Only the exact identity code matches. GSM phones get the IMEI dialog and CDMA phones the
     * MEID dialog. Any other phone type returns false, so the caller goes on to the SIM query.
     */
    static boolean handleDialCode(Context context, String codes, boolean checkOnlyMode) {
        if (codes.equals(imeiCode)) {
            int nTelephonyType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
            if (nTelephonyType == TelephonyManager.PHONE_TYPE_GSM) {
                showImei(context, checkOnlyMode);
                return true;
            } else if (nTelephonyType == TelephonyManager.PHONE_TYPE_CDMA) {
                showMeid(context, checkOnlyMode);
                return true;
            }
        }

        return false;
    }

    /**
     * Separators such as spaces or dashes are removed first, so "1 #" is handled like "1#". The ||
     * short-circuits, so the SIM query runs only when the code was not the identity code.
     */
    static boolean handleDialCodeWithFlags(Context context, String codes,
                                           boolean checkOnlyMode, EditText editText) {
        String number = PhoneNumberUtils.stripSeparators(codes);

        return handleDialCode(context, number, checkOnlyMode)
                || queryIccContact(context, number, editText);
    }

    static void showMeid(Context context, boolean checkOnlyMode) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = tm.getDeviceId();

        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(R.string.meid)
                .setMessage(deviceId)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();

        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
    }

    /**
     * Returns false without querying while the keyguard restricts input. Otherwise it returns true
     * as soon as the query has started, before any result arrives.
     */
    static boolean queryIccContact(Context context, String number, EditText editText) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            return false;
        }

        int lenNumber = number.length();
        // Only 2 to 4 characters ending in '#' qualify. "#" alone and "1234#" return false.
        if (lenNumber <= 1 || lenNumber >= 5 || !(number.endsWith("#"))) {
            return false;
        }

        int position;
        try {
            // The prefix must parse as an int, so "ab#" returns false. "12#" gives position 12 and
            // cursor row 11, because the SIM list is counted from 1 and the cursor from 0.
            position = Integer.parseInt(number.substring(0, lenNumber - 1));
        } catch (NumberFormatException e) {
            return false;
        }

        IccQueryHandler queryHandler = new IccQueryHandler(context.getContentResolver());
        final QueryCancelListener cancelListener = new QueryCancelListener(
                position - 1, queryHandler, invalidId);
        cancelListener.position = position - 1;
        cancelListener.setText(editText);

        cancelListener.progressDialog = new ProgressDialog(context);
        cancelListener.progressDialog.setTitle(R.string.asynchQuery_title);
        cancelListener.progressDialog.setMessage(context.getText(R.string.asynchQuery_msg));
        cancelListener.progressDialog.setIndeterminate(true);
        cancelListener.progressDialog.setCancelable(true);
        // Cancelling the progress dialog runs the listener, which drops the EditText and cancels
        // the query by its token.
        cancelListener.progressDialog.setOnCancelListener(cancelListener);

        cancelListener.progressDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        cancelListener.progressDialog.show();

        Uri adnuri = Uri.parse("content://icc/adn");
        queryHandler.startQuery(invalidId, cancelListener, adnuri,
                new String[]{numberColumn}, null, null, null);

        return true;
    }
}
