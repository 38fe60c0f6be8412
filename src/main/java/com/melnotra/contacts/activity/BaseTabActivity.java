package com.melnotra.contacts.activity;

/**
 * Base of a screen whose tabs host child activities (view/TabManager).
 */
public class BaseTabActivity extends BaseActivityGroup {
}
