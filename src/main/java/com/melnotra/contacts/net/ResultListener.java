package com.melnotra.contacts.net;

/**
 * 地址查询结果的接收方
 */
public interface ResultListener {
}
