/*
 * On a long press in the skin list, records the pressed skin and opens the list's context menu;
 * returning true consumes the press.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.model.SkinVO;

class SkinItemLongClickListener implements AdapterView.OnItemLongClickListener
{
   SkinItemLongClickListener( SettingsSkinActivity activity ) {
      this.activity = activity;
   }

   final SettingsSkinActivity activity;

   public boolean onItemLongClick( AdapterView<?> adapterView, View view, int viewItemPosition, long id ) {
      // This must be set before showContextMenu, because SkinContextMenuListener decides the menu
      // contents from selectedSkin.
      activity.selectedSkin = (SkinVO) activity.getListView().getItemAtPosition(
         viewItemPosition );
      activity.getListView().showContextMenu();
      return true;
   }
}
