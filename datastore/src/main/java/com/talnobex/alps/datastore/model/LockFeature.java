package com.talnobex.alps.datastore.model;

/**
 * All of the features that may be controlled by the lock task
 *
 */
public enum LockFeature
{
    ADB,
    BLUETOOTH,
    CAMERA,
    EXTERN_STORAGE,
    MOBILE_DATA,
    NFC,
    NOTIFICATIONS,
    OTA,
    SCREENSHOT,
    STATUS_BAR,
    TETHERING,
    TASK_BUTTON,
    USB_DATA,
    USB_HOST,
    USB_TETHERING,
    VIDEO,
    VOLUME_ADJUST,
    VOICE_IN,
    WIFI
}
