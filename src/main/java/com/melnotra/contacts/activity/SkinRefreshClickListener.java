/*
 * Refresh button: it disables itself, empties the skin list and starts a new SkinLoadTask, whose
 * completion re-enables the button.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class SkinRefreshClickListener implements View.OnClickListener
{
   SkinRefreshClickListener( SettingsSkinActivity activity ) {
      this.activity = activity;
   }

   final SettingsSkinActivity activity;

   public void onClick( View view ) {
      activity.refreshButton.setEnabled( false );
      activity.getListView().setAdapter( null );
      new SkinLoadTask( activity ).execute( (Void[]) null );
   }
}
