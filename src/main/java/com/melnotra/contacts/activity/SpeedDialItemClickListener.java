/*
 * Handles a tap on the speed dial grid. Position 0 calls voicemail. Any other cell dials its
 * stored number with the automatic IP prefix. If the cell has no number, it shows a two-item menu,
 * handled by SpeedDialItemMenuListener, to pick a contact or type a number.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class SpeedDialItemClickListener implements AdapterView.OnItemClickListener
{

	SpeedDialItemClickListener(SpeedDialActivity activity)
	{
		this.activity = activity;
	}
	
	final SpeedDialActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ( position == 0 )
        {
          // 语音信箱
          IntentHelper.callVoicemail( activity.parentContext );
        }
        else
        {
          // The entry comes from the grid's adapter, so its number is the data loaded at the last
          // reloadGrid.
          SpeedDialEntry entry = (SpeedDialEntry) activity.speedDialGrid
              .getItemAtPosition( position );
          if ( !CheckUtil.isEmpty( entry.number ) )
          { // 有数据的话，直接拨号
            IntentHelper.dialWithAutoIpPrefix( activity.parentContext, entry.number );
          }
          else
          { // 没有号码
            // Item order matters: SpeedDialItemMenuListener maps index 0 to picking a contact and
            // index 1 to typing a number.
            CharSequence[] items = { activity.getString( R.string.collect_contact ),
                activity.getString( R.string.direct_input ) };
            AlertDialog.Builder addNumberDlg = new AlertDialog.Builder(
                activity.parentContext );
            addNumberDlg.setTitle( R.string.add_number_prompt );
            addNumberDlg.setItems( items, new SpeedDialItemMenuListener(this, entry))
                .show();
          }
        }
    }

}
