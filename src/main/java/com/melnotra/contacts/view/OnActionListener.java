/*
 * One-method callback that carries no data and signals an action.
 */
package com.melnotra.contacts.view;

public interface OnActionListener {
void onAction();
}
