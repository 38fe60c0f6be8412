/*
 * Receives a reverse-geocoded address, or null when the lookup fails.
 */
package com.melnotra.contacts.util;

import com.baidu.mapapi.MKAddrInfo;

public interface AddressResultCallback {

    public void onAddressResult(MKAddrInfo addrInfo);
}
