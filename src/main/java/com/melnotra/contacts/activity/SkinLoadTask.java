/*
 * Loads the skin list off the main thread and binds it to the settings screen. doInBackground
 * builds a SkinAdapter from loadSkinList. onPostExecute then binds that adapter or shows the empty
 * view, and schedules preview loading through SkinPreviewHandler. It also re-enables the refresh
 * button that SkinRefreshClickListener disabled, and drops a saved default skin whose package
 * version code is below 2.
 */
package com.melnotra.contacts.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ListAdapter;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.adapter.SkinAdapter;
import com.melnotra.contacts.util.CheckUtil;

class SkinLoadTask extends AsyncTask
{
   /**
    * Created in the field initializer, so the handler is bound to the Looper of the thread that
    * constructs the task.
    */
   private Handler handler = new SkinPreviewHandler( this );

   SkinLoadTask(SettingsSkinActivity activity) {
      this.activity = activity;
   }

   final SettingsSkinActivity activity;

   /**
    * Any pending message 0 is removed first, so calls that come close together produce a single
    * preview pass, 100 ms after the last call.
    */
   private void scheduleRefresh() {
      if ( this.handler.hasMessages( 0 ) )
         this.handler.removeMessages( 0 );
      this.handler.sendEmptyMessageDelayed( 0, 100L );
   }

   protected SkinAdapter loadSkins( Void[] params ) {
      return new SkinAdapter( activity, this.activity.loadSkinList() );
   }

   protected void onSkinsLoaded( SkinAdapter adapter ) {
      super.onPostExecute( adapter );
      if ( !CheckUtil.isEmpty( adapter.getItems() ) )
         activity.bindListAdapter( adapter );
      else {
         activity.showEmptyView();
         activity.bindListAdapter( (ListAdapter) null );
      }
      scheduleRefresh();
      activity.refreshButton.setEnabled( true );
      String skinPath = MainApp
         .getPreferences().getString( "default_skin_package_path", null );
      // An empty or missing saved path skips the version check.
      if ( !CheckUtil.isEmpty( skinPath )
         && activity.getPackageVersionCode( skinPath ) < 2 ) {
         // The saved path and MainApp's current skin package are both cleared, so they stay in
         // step.
         SharedPreferences.Editor editor = MainApp
            .getPreferences().edit();
         editor.remove( "default_skin_package_path" );
         editor.commit();
         MainApp.setSkinPackage( (String) null );
      }
   }

   protected Object doInBackground( Object[] params ) {
      return loadSkins( (Void[]) params );
   }

   protected void onPostExecute( Object result ) {
      onSkinsLoaded( (SkinAdapter) result );
   }
}
