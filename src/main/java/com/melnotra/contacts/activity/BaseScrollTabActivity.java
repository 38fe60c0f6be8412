package com.melnotra.contacts.activity;

/**
 * Tab screen whose pages scroll sideways (activity/TabInfo).
 */
public class BaseScrollTabActivity extends BaseTabActivity {
}
