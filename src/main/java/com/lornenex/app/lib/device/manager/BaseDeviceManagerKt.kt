/*
 * Declares a tag string private to this file.
 */
package com.lornenex.app.lib.device.manager

private const val TAG = "BaseDeviceManager"
