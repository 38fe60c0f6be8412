/*
 * Receives the SIM contact query result and dismisses the progress dialog. If the listener still
 * holds an EditText and the cursor has a row at the chosen position, it inserts that row's number
 * at the start of the text and toasts its name. The QueryCancelListener passed as the cookie
 * supplies the position, the dialog and the EditText.
 */
package com.melnotra.contacts.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;

class IccQueryHandler extends AsyncQueryHandler {
    public IccQueryHandler(ContentResolver cr) {
        super(cr);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor c) {
        QueryCancelListener cancelListener = (QueryCancelListener) cookie;
        cancelListener.progressDialog.dismiss();

        EditText editText = cancelListener.getText();
        // A null EditText means the dialog was cancelled or none was supplied. The cursor is
        // closed on every early exit.
        if (c == null || editText == null || !c.moveToPosition(cancelListener.position)) {
            if (c != null) c.close();
            return;
        }

        String name = c.getString(c.getColumnIndexOrThrow("name"));
        String number = c.getString(c.getColumnIndexOrThrow("number"));
        c.close();

        editText.getText().replace(0, 0, number);

        Context context = cancelListener.progressDialog.getContext();
        Toast.makeText(context, context.getString(R.string.asynchQuery_toast, name),
                Toast.LENGTH_SHORT).show();
    }
}
