/*
 * Applies the dial-mode choice from a list dialog to the dial settings. Choice 3 clears the IP
 * dialing setup. Choice 2 opens a second dialog for a custom numeric prefix, whose buttons are
 * handled by IpInputConfirmListener and IpInputCancelListener. Any other choice takes its label
 * from the ipdial_names array. Every path that saves writes setting_ip_dial and setting_ip_type
 * through the activity's shared prefsEditor and commits.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotra.contacts.R;

class DialModeClickListener implements DialogInterface.OnClickListener
{
   DialModeClickListener( SettingsDialActivity activity ) {
      this.activity = activity;
   }

   final SettingsDialActivity activity;

   public void onClick( DialogInterface dialog, int which )
   {
      // setting_ip_type records which path ran: -1 after a reset, 0 for a preset from the array,
      // and 1 (set by IpInputConfirmListener) for a custom prefix.
      if (which == 3 )
      {
         //清除拨号策略
         activity.resetIpDial();
         activity.prefsEditor.putInt( "setting_ip_dial", which );
         activity.prefsEditor.putInt( "setting_ip_type", -1 );
         activity.prefsEditor.commit();
         dialog.cancel();
      }
      else if ( which == 2 )
      {
         // The choice dialog is dismissed before the input dialog is shown, and nothing is saved
         // here; the choice is stored only if the prefix is confirmed.
         dialog.dismiss();
         AlertDialog.Builder builder = new AlertDialog.Builder( activity );
         builder.setTitle( activity.getResources().getString( R.string.ip_prefix_tips ) );
         builder.setIcon( android.R.drawable.ic_dialog_info );
         final EditText inputText = new EditText( activity );
         inputText.setInputType( InputType.TYPE_CLASS_NUMBER );
         // The field is prefilled with the last saved custom prefix, trimmed, or left empty if
         // none was saved.
         String oldIpPrefix = activity.getSettings().getString( "setting_ip_dial_detail", "" ).trim();
         inputText.setText( oldIpPrefix );
         builder.setView( inputText );
         builder.setPositiveButton( activity.getResources().getString( R.string.ok_btn ),
            new IpInputConfirmListener( this, inputText, which ) );
         builder.setNegativeButton( activity.getResources().getString( R.string.cancel_btn ),
            new IpInputCancelListener( this ) );
         builder.show();
      }
      else
      {
         TextView dialMode = (TextView) activity
            .findViewById( R.id.setting_dial_mode );
         String[] items = activity.getResources().getStringArray(
               R.array.ipdial_names );
         // which indexes the array directly, so the dialog's items must follow ipdial_names order;
         // for example, which 1 shows items[1] and stores it as setting_ip_active.
         String newDialMode = items[which];
         dialMode.setText( newDialMode );
         activity.prefsEditor.putInt( "setting_ip_dial", which );
         activity.prefsEditor.putInt( "setting_ip_type", 0 );
         activity.prefsEditor
            .putString( "setting_ip_active", newDialMode )
            ;
         activity.prefsEditor.commit();
         dialog.cancel();
         // Picking a preset also turns auto dial on, after the settings are committed.
         activity.setAutoDialChecked( true );
      }
   }
}
