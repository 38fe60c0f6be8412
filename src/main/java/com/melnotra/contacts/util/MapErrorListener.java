/*
 * Reports map SDK errors to the user with long toasts: every network-state report shows one, while
 * permission reports show one only for code 300.
 */
package com.melnotra.contacts.util;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.melnotra.contacts.MainApp;

public class MapErrorListener implements MKGeneralListener {

    @Override
    public void onGetNetworkState(int iError) {

        Toast.makeText(MainApp.instance, "您的网络出错啦", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetPermissionState(int iError) {

        // 300: 授权被拒绝
        if (iError == 300) {

            Toast.makeText(MainApp.instance, "无权获取公共号码", Toast.LENGTH_LONG).show();
        }
    }

}
