/*
 * When the drawer opens, this starts or resumes the toolkit activity. Its window is attached to
 * the drawer only on the first opening, which windowAttached tracks.
 */
package com.melnotra.contacts;

import android.view.Window;

import com.melnotra.contacts.view.ActionCallback;

class DrawerReadyListener implements ActionCallback {

    final MainActivity activity;

    DrawerReadyListener(MainActivity activity) {
        this.activity = activity;
    }
    
   
	@Override
	public void onAction() {
		Window coverView = activity.openToolkit();
        if(!activity.windowAttached){
            activity.drawer.attachWindow(coverView);
            activity.windowAttached = true;
        }
		
	}
}
