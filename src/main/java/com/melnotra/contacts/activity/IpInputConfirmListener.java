/*
 * Confirm button of the custom IP prefix dialog opened by DialModeClickListener. It rejects blank
 * input with a toast. Otherwise it saves the prefix as both the detail and the active dial value,
 * sets setting_ip_type to 1, shows the prefix on the settings screen and turns auto dial on.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.util.CheckUtil;

class IpInputConfirmListener implements DialogInterface.OnClickListener
{
   IpInputConfirmListener( DialModeClickListener parent, EditText input, int type ) {
      this.parent = parent;
      this.input = input;
      this.type = type;
   }

   final DialModeClickListener parent;
   private final EditText input;
   private final int type;

   public void onClick( DialogInterface dialog, int which )
   {
      // Closeable is set to false before validating and back to true only after a successful save,
      // so blank input leaves that flag false while the toast is shown.
      CommonDialogs.setDialogCloseable( parent.activity.getApplicationContext(),
         dialog, false );
      // Only the trimmed text is checked, so spaces alone count as blank, but the saved value
      // below is the untrimmed text.
      if ( CheckUtil.isEmpty( input.getText().toString().trim() ) )
      {
         Toast.makeText( parent.activity,
            parent.activity.getResources().getString( R.string.input_null ), Toast.LENGTH_SHORT )
            .show();
      }
      else
      {
         // type is the dial-mode index that opened this dialog, which is 2 when it comes from
         // DialModeClickListener; it is stored as setting_ip_dial.
         parent.activity.prefsEditor.putInt( "setting_ip_dial", type );
         parent.activity.prefsEditor.putInt( "setting_ip_type", 1 );
         String newIpActive = input.getText().toString();
         parent.activity.prefsEditor.putString( "setting_ip_dial_detail",
            newIpActive );
         parent.activity.prefsEditor.putString( "setting_ip_active",
            newIpActive );
         parent.activity.prefsEditor.commit();
         TextView dialMode = (TextView) parent.activity.findViewById( R.id.setting_dial_mode );
         dialMode.setText( input.getText().toString() );
         CommonDialogs.setDialogCloseable( parent.activity.getApplicationContext(),
            dialog, true );
         parent.activity.setAutoDialChecked( true );
      }
   }
}
