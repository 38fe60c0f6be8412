// Stand-in for the Baidu map SDK's address components of MKAddrInfo.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
    public String city;
    public String district;
}
