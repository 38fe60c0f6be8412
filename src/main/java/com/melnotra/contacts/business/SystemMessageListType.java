/*
 * Gson type token that keeps the ArrayList of SystemMessageVO element type, which erasure would
 * otherwise lose, for CardSyncTask's message fetch.
 */
package com.melnotra.contacts.business;

import com.google.gson.reflect.TypeToken;
import com.melnotra.contacts.model.SystemMessageVO;

import java.util.ArrayList;

class SystemMessageListType extends TypeToken<ArrayList<SystemMessageVO>> {
    final CardSyncTask owner;

    SystemMessageListType(CardSyncTask cardSyncTask) {
	owner = cardSyncTask;
    }

}
