/*
 * Gson TypeToken whose type is fixed to LocationVO. The ResultListener passed in is only stored;
 * the token itself does not use it.
 */
package com.melnotra.contacts.net;

import com.google.gson.reflect.TypeToken;
import com.melnotra.contacts.model.LocationVO;

class LocationTypeToken extends TypeToken<LocationVO> {

	final com.melnotra.contacts.net.ResultListener owner;

	LocationTypeToken(com.melnotra.contacts.net.ResultListener resultlistener) {
	      super();
	      owner = resultlistener;
	}

}
