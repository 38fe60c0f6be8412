/*
 * Handles a long press on the speed dial grid and always consumes it. Position 0 calls voicemail,
 * as a tap does. Any other cell gets a menu that depends on whether a number is stored for it, and
 * the choice is handled by SpeedDialMenuListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class SpeedDialItemLongClickListener implements AdapterView.OnItemLongClickListener
{

	SpeedDialItemLongClickListener(SpeedDialActivity activity)
	{
		this.activity = activity;
	}
	
	final SpeedDialActivity activity;
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
        if ( position == 0 )
        {
          // 语音信箱
          IntentHelper.callVoicemail( activity.parentContext );
        }
        else
        {
          SpeedDialEntry entry = (SpeedDialEntry) activity.speedDialGrid
              .getItemAtPosition( position );
          boolean bHasData;
          String phoneNumber;

          SharedPreferences settings = activity.getSettings();
          // The stored number is read from the key for position + 1; for example, a long press on
          // grid position 2 reads SPEED_DIAL_3. A null or empty value means no data.
          phoneNumber = settings.getString(
              "SPEED_DIAL_" + (position + 1), null );
          bHasData = !CheckUtil.isEmpty( phoneNumber );

          CharSequence[] items;
          // With data the menu has five items: call, text, pick contact, type number and remove.
          // Without data it has only the two setup items, so SpeedDialMenuListener needs bHasData
          // to tell what each index means.
          if ( bHasData )
          {
            items = new CharSequence[] { activity.getString( R.string.make_phone_call ),
                activity.getString( R.string.send_text_msg ),
                activity.getString( R.string.collect_contact ),
                activity.getString( R.string.direct_input ),
                activity.getString( R.string.remove_number ) };
          }
          else
          {
            items = new CharSequence[] { activity.getString( R.string.collect_contact ),
                activity.getString( R.string.direct_input ) };
          }
          AlertDialog.Builder speedDialMenuDlg = new AlertDialog.Builder(
              activity.parentContext );
          speedDialMenuDlg.setTitle( R.string.add_number_prompt );
          // bHasData and the entry are passed on, so the menu listener knows which item list was
          // shown and which slot to act on.
          speedDialMenuDlg.setItems( items,
              new SpeedDialMenuListener( this, bHasData, entry ) )
              .show();
        }
        // Returning true consumes the long press.
        return true;
    }

}
