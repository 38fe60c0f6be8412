/*
 * One-method callback that carries no data and signals completion.
 */
package com.melnotra.contacts.view;

public interface OnCompleteListener{
	void onComplete();
}
