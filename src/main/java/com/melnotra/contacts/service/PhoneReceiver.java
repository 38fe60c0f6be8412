package com.melnotra.contacts.service;

/**
 * Owner of a PhoneStateLogger; it carries no state of its own.
 */
class PhoneReceiver {
}
