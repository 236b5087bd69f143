/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.service;

/** Only its pairing types, which a device listener is told of; the stand-in Xbox needs no pairing. */
public class DeviceService {
    public enum PairingType {
        NONE, PIN_CODE
    }
}
