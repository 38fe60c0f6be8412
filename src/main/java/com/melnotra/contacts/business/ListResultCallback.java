/*
 * Receives the ids a task processed, such as the contacts ContactFilterTask removed from a group.
 */
package com.melnotra.contacts.business;

import java.util.ArrayList;

public abstract interface ListResultCallback
{
  public abstract void onResult(ArrayList<String> paramArrayList);
}
