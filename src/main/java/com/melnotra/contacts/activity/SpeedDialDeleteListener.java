/*
 * Confirm button of the delete-number prompt. It clears the stored speed dial key
 * SPEED_DIAL_<position> for the entry and reloads the grid. The activity is reached through
 * SpeedDialMenuListener and its SpeedDialItemLongClickListener parent.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class SpeedDialDeleteListener implements DialogInterface.OnClickListener
{
	SpeedDialDeleteListener(SpeedDialMenuListener parent, SpeedDialEntry item)
	{
		this.parent = parent;
		this.item = item;
	}
	
	final SpeedDialMenuListener parent;
	private final SpeedDialEntry item;

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        parent.parent.activity.clearSpeedDial( "SPEED_DIAL_" + item.position );
        parent.parent.activity.reloadGrid();
    }
}
