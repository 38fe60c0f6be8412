/*
 * Gson type token for ArrayList<SkinVO>, which SkinManager passes to the HTTP client to parse the
 * skin list.
 */
package com.melnotra.contacts.business;

import com.google.gson.reflect.TypeToken;
import com.melnotra.contacts.model.SkinVO;

import java.util.ArrayList;

class SkinListToken extends TypeToken<ArrayList<SkinVO>>
{
	final SkinManager skinManager;

	SkinListToken(SkinManager skinManager)
	{
		super();
		this.skinManager = skinManager;
	}
}
