package com.melnotra.contacts.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gson支持ArrayList<HashMap<String, Object>>
 * 
 */
class MapListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
