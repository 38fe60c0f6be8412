/*
 * Handles the long-press menu built by SpeedDialItemLongClickListener, where the same index means
 * different actions depending on bHasData. With a stored number, indices 0 to 4 call, send a text,
 * pick a contact, type a number and ask to remove. Without one, only indices 0 and 1 exist, and
 * they pick a contact and type a number. Removal goes through a confirmation dialog whose confirm
 * button is a SpeedDialDeleteListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.StringUtil;

class SpeedDialMenuListener implements DialogInterface.OnClickListener
{
	SpeedDialMenuListener(SpeedDialItemLongClickListener parent, boolean bHasData, SpeedDialEntry item)
	{
		this.parent = parent;
		this.bHasData = bHasData;
		this.item = item;
	}
	
	final SpeedDialItemLongClickListener parent;
	private final boolean bHasData;
	private final SpeedDialEntry item;

    private void showInfoDialog( SpeedDialEntry entry )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( parent.activity.parentContext );
        builder.setTitle( R.string.add_number_prompt );
        // del_num is formatted with the entry's position as its only argument.
        builder.setMessage( StringUtil.format( parent.activity.getString( R.string.del_num ),
            new Object[] { Integer.valueOf( entry.position ) } ) );
        // The neutral button has no listener, so cancelling just closes the prompt and keeps the
        // number.
        builder.setPositiveButton( R.string.confirm, new SpeedDialDeleteListener(this, entry ) )
            .setNeutralButton( R.string.cancel, null ).show();
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch ( which )
        {
          case 0:
            // Without data, index 0 is the first of the two setup items, so it does what index 2
            // does in the full menu; index 1 likewise matches index 3.
            if ( bHasData )
            {
              IntentHelper.dialNumber( parent.activity.parentContext, item.number );
            }
            else
              parent.activity.pickContacterFor( "SPEED_DIAL_"
                  + item.position );
            break;
          case 1:
            if ( bHasData )
            {
              // The text message starts with an empty body.
              IntentHelper.sendSms( parent.activity.parentContext, item.number, "" );
            }
            else
              parent.activity.showNumberInputDialog( "SPEED_DIAL_"
                  + item.position );
            break;

          case 2:
            parent.activity.pickContacterFor( "SPEED_DIAL_"
                + item.position );
            break;
          case 3:
            parent.activity.showNumberInputDialog( "SPEED_DIAL_"
                + item.position );
            break;
          // Index 4 exists only in the five-item menu, so it is reached only when a number is
          // stored.
          case 4:
            showInfoDialog( item );
            break;
          default:
        }
    }

}
