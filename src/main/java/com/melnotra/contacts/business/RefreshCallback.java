/*
 * Called by DuplicatePhoneTask and MergeConfirmListener once the SMS has been opened.
 */
package com.melnotra.contacts.business;

public abstract interface RefreshCallback
{
  public abstract void refresh();
}
