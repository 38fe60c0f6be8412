/*
 * Fills in preview image paths for a list of skins on a worker thread started by
 * SkinPreviewHandler, then asks the list to redraw. For each skin with a non-zero id, it uses the
 * cached skinDownloadDir/<context>.png if that file exists, and downloads it otherwise. The redraw
 * request goes to a SkinAdapterRefreshHandler.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;

import com.melnotra.contacts.adapter.SkinAdapter;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.util.CheckUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class SkinPreviewRunnable implements Runnable
{
   SkinPreviewRunnable( SkinPreviewHandler owner, List skins, SkinAdapter adapter ) {
      this.owner = owner;
      this.skins = skins;
      // Built in the constructor, which runs on the thread handling SkinPreviewHandler's message,
      // so the refresh handler belongs to that thread and not to the worker that calls run.
      this.handler = new SkinAdapterRefreshHandler( this, adapter );
   }

   final SkinPreviewHandler owner;

   private final List skins;

   private Handler handler;

   public void run() {
      Iterator iter = skins.iterator();
      while( iter.hasNext() ) {
         SkinVO skin = (SkinVO) iter.next();
         // Skins with id 0 get no preview lookup.
         if ( skin.getSkinid() != 0 ) {
            String previewTmpPath;
            File previewFile = new File( owner.task.activity.skinDownloadDir
               + skin.getContext() + ".png" );
            if ( previewFile.exists() ) {
               previewTmpPath = owner.task.activity.skinDownloadDir + skin.getContext() + ".png";
            } else {
               previewTmpPath = owner.downloadPreview( skin.getPath(),
                  skin.getContext() );
            }
            // A failed download returns null, and the skin keeps whatever preview path it had.
            if ( !CheckUtil.isEmpty( previewTmpPath ) )
               skin.setSkinPreviewPath( previewTmpPath );
         }
      }
      // Sent once, after the whole list is done, not once per skin.
      handler.sendEmptyMessage( 0 );
   }
}
