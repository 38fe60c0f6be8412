/*
 * Builds the context menu for the skin list from the skin stored in selectedSkin by
 * SkinItemLongClickListener. A delete item with id 0 is added only when four things hold: the skin
 * is installed, it is not in use, it is not null, and its context differs from the app's own
 * package name. Otherwise the menu stays empty.
 */
package com.melnotra.contacts.activity;

import android.view.ContextMenu;
import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

class SkinContextMenuListener implements View.OnCreateContextMenuListener
{
   SkinContextMenuListener( SettingsSkinActivity activity ) {
      this.activity = activity;
   }

   final SettingsSkinActivity activity;

   public void onCreateContextMenu( ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo )
   {
      if ( !CheckUtil.isNull( activity.selectedSkin )
         && !"com.melnotra.contacts".equals( activity.selectedSkin.getContext() )
         && !activity.selectedSkin.getActiveSkinFlg()
         && activity.selectedSkin.getIsInstalledFlg() )
      {
         //只有非系统默认、已安装、非正在使用的皮肤才能菜单中删除
         menu.add( 0, 0, 0, R.string.skin_del );
      }
   }
}
