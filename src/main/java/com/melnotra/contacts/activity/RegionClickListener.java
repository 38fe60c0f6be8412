/*
 * Handles a pick in the region list dialog. A name with an area code in regionMap is shown with
 * its code, saved as the local area, and turns auto dial on. On the top level, a name with no code
 * whose last character is not 市 is treated as a province and opens a second picker for it. Every
 * path except the province one re-enables the area code and auto dial controls.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

import java.util.HashMap;

/**区域选择
 *
 */
class RegionClickListener implements DialogInterface.OnClickListener
{
   RegionClickListener( SettingsDialActivity activity, String[] items, HashMap regionMap, String selectedRegionKey ) {
      this.activity = activity;
      this.items = items;
      this.regionMap = regionMap;
      this.selectedRegionKey = selectedRegionKey;
   }

   final SettingsDialActivity activity;
   private final String[] items;
   private final HashMap regionMap;
   private final String selectedRegionKey;

   public void onClick( DialogInterface dialog, int which )
   {
      String area_name = items[which]; // 原始区域名
      String area_code = (String) regionMap.get( area_name ); // 区号
      // A codeless entry ending in 市, or any codeless entry when selectedRegionKey is not empty,
      // saves nothing and goes straight to the enable calls below.
      if ( CheckUtil.isEmpty( area_code ) )
      {
         if ( selectedRegionKey.equals( "" )
            && !area_name.substring( area_name.length() - 1,
               area_name.length() ).equals( "市" ) )
         { // 选择“省”
            activity.showAreaPicker( area_name);
            // Returning here skips the two enable calls below while the nested picker is shown.
            return;
         }
      }
      else
      {
         ((TextView) activity
            .findViewById( R.id.areacode ))
            .setText( area_code + "(" + area_name + ")" );
         activity.saveLocalArea( area_code, area_name );
         activity.setAutoDialChecked( true );
      }
      activity.setAreaCodeEnabled( true );
      activity.setAutoDialEnabled( true );
   }
}
