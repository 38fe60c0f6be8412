/*
 * Tapping the intro overlay unlocks the toolkit drawer, hides the overlay and stores intro version
 * 3. MainActivity.bindListeners then keeps the overlay hidden on later launches.
 */
package com.melnotra.contacts;

import android.content.SharedPreferences;
import android.view.View;

class IntroDismissListener implements View.OnClickListener {

    final MainActivity activity;

    IntroDismissListener(MainActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.getDrawer().unlock();
        v.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MainApp.getPreferences().edit();
        editor.putInt("setting_introduction_version", 3);
        editor.commit();
	}
}
