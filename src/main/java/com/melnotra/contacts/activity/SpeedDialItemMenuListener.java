/*
 * Handles the two-item menu shown when an empty speed dial cell is tapped. Index 0 picks a contact
 * and index 1 opens number entry, both for the entry's key SPEED_DIAL_<position>; other indices do
 * nothing.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class SpeedDialItemMenuListener implements DialogInterface.OnClickListener
{
	SpeedDialItemMenuListener(SpeedDialItemClickListener parent, SpeedDialEntry item)
	{
		this.parent = parent;
		this.item = item;
	}
	
	final SpeedDialItemClickListener parent;
	private final SpeedDialEntry item;

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch ( which )
        {
          case 0:
            parent.activity.pickContacterFor( "SPEED_DIAL_"
                + item.position );
            break;
          case 1:
            parent.activity.showNumberInputDialog( "SPEED_DIAL_"
                + item.position );
            break;
        }
    }

}
