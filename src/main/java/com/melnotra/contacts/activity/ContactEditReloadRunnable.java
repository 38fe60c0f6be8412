/*
 * Wraps reloadContact on the edit activity as a Runnable, so the call can be handed to anything
 * that takes one.
 */
package com.melnotra.contacts.activity;

class ContactEditReloadRunnable implements Runnable {
    
    final ContactEditActivity activity;
    
    ContactEditReloadRunnable(ContactEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.reloadContact();
    }
}
