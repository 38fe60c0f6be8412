/*
 * Wraps updateContact on the edit activity as a Runnable, so the call can be handed to anything
 * that takes one.
 */
package com.melnotra.contacts.activity;

class ContactEditUpdateRunnable implements Runnable {
    
    final ContactEditActivity activity;
    
    ContactEditUpdateRunnable(ContactEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.updateContact();
    }
}
