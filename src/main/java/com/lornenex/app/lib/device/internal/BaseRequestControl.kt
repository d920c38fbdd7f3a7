package com.lornenex.app.lib.device.internal

import android.content.Context
import com.lordenor.lib.net.AbNetDelegate

/**
 * Base of the dashcam command classes: the network delegate (Retrofit API, threading, XML
 * parsing) built from the caller's builder, and the context it carries.
 */
abstract class BaseRequestControl(builder: AbNetDelegate.Builder) : AbNetDelegate(builder)
