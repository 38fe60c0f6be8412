/*
 * On click, shows an alert asking the user to confirm rebinding their phone number. Confirming
 * hands the four views to RebindConfirmListener, which shows the number field and send button
 * again and hides the check label and back button. Cancelling only closes the alert.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotra.contacts.R;

class RebindClickListener implements View.OnClickListener {
    final PhoneValidationActivity activity;
    private final EditText editText;
    private final Button sendButton;
    private final TextView checkLabel;
    private final Button backButton;

    RebindClickListener(PhoneValidationActivity activity, final EditText editText, final Button sendButton,
            final TextView checkLabel, final Button backButton) {
        this.activity = activity;
        this.editText = editText;
        this.sendButton = sendButton;
        this.checkLabel = checkLabel;
        this.backButton = backButton;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定重新绑定您的手机号码？");
        // The views are passed through rather than looked up again, so the confirm listener
        // changes exactly the views this listener was built with.
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new RebindConfirmListener(this, editText, sendButton, checkLabel, backButton));
        // A null negative listener just lets the alert close; show() creates and displays it in
        // one step.
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
                null).show();
    }
}
