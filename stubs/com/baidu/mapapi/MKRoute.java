// Stand-in for the Baidu map SDK's route: the app only hands it to the route overlay.
package com.baidu.mapapi;

public class MKRoute {
}
