/*
 * Handles a tap in a list dialog of common-number names. The tapped index picks a name, which is
 * passed with the searched city to the activity's openResult.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class CommonNumberClickListener implements DialogInterface.OnClickListener
{
  CommonNumberClickListener( CommonNumberListActivity activity, String searchCityname, String[] commonNumberNames )
  {
	  this.activity = activity;
	  this.searchCityname = searchCityname;
	  this.commonNumberNames = commonNumberNames;
  }

  final CommonNumberListActivity activity;
  private final String searchCityname;
  private final String[] commonNumberNames;

  public void onClick( DialogInterface dialog, int which )
  {
    // which is the tapped row, so commonNumberNames must be in the same order as the dialog's
    // items.
    activity.openResult( searchCityname, commonNumberNames[which] );
  }
}
