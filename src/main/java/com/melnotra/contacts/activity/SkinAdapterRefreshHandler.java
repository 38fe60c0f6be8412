/*
 * On any message, tells the skin list adapter that its data changed, so the preview paths set by
 * SkinPreviewRunnable get drawn. Because it uses the no-argument Handler constructor, it runs on
 * the thread whose Looper was current when it was built.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.adapter.SkinAdapter;

class SkinAdapterRefreshHandler extends Handler
{
   SkinAdapterRefreshHandler( SkinPreviewRunnable owner, SkinAdapter adapter ) {
      this.owner = owner;
      this.adapter = adapter;
   }

   final SkinPreviewRunnable owner;

   private final SkinAdapter adapter;

   public void handleMessage( Message msg ) {
      adapter.notifyDataSetChanged();
   }
}
