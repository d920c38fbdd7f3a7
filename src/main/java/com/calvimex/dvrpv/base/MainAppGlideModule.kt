/*
 * Declares the app's Glide module with default settings. @GlideModule lets Glide discover it.
 */
package com.calvimex.dvrpv.base

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MainAppGlideModule : AppGlideModule()
