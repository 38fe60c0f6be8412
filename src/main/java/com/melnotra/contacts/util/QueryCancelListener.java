/*
 * Holds the state one SIM query shares between DialCodeUtil, which fills it, and IccQueryHandler,
 * which reads it on completion. When the progress dialog is cancelled, it dismisses the dialog,
 * drops the EditText and cancels the query by its token.
 */
package com.melnotra.contacts.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class QueryCancelListener implements DialogInterface.OnCancelListener {
    public int position;
    public ProgressDialog progressDialog;
    private EditText text;
    private IccQueryHandler handler;
    private int token;

    public QueryCancelListener(int position, IccQueryHandler handler, int token) {
        this.position = position;
        this.handler = handler;
        this.token = token;
    }

    public synchronized EditText getText() {
        return this.text;
    }

    public synchronized void setText(EditText text) {
        this.text = text;
    }

    @Override
    public synchronized void onCancel(DialogInterface dialog) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // With the EditText cleared, a result that still arrives skips the insertion.
        this.setText(null);
        handler.cancelOperation(token);
    }
}
