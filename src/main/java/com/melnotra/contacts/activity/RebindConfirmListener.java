/*
 * Switches the phone validation screen back to input mode after a rebind is confirmed. The number
 * field and send button become visible, and the check label and back button are removed from
 * layout. The keyboard is then forced open on the number field.
 */
package com.melnotra.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class RebindConfirmListener implements
        DialogInterface.OnClickListener {
    final RebindClickListener owner;
    private final EditText editText;
    private final Button sendButton;
    private final TextView checkLabel;
    private final Button backButton;

    RebindConfirmListener(RebindClickListener owner, final EditText editText, final Button sendButton,
            final TextView checkLabel, final Button backButton) {
        this.owner = owner;
        this.editText = editText;
        this.sendButton = sendButton;
        this.checkLabel = checkLabel;
        this.backButton = backButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editText.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden views take no layout space.
        checkLabel.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        // Focus moves to the number field before the keyboard opens, so typed input goes there.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when it is hidden; as a toggle, it would close one
        // already shown.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
}
