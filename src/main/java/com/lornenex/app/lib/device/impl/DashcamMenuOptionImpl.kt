/*
 * Holds the dashcam's option package in a process-wide field; both save methods assign it,
 * replacing the previous package.
 */
package com.lornenex.app.lib.device.impl

import com.lornenex.app.lib.device.impl.api.DashcamMenuOptionApi
import com.lornenex.app.lib.device.module.DashcamMenuOptionDataPackage
import com.lordenor.lib.net.AbNetDelegate

/** The option list of the connected dashcam, kept for the process. */
class DashcamMenuOptionImpl(builder: AbNetDelegate.Builder) : DashcamMenuOptionApi {
    override fun saveOptions(pkg: DashcamMenuOptionDataPackage) {
        options = pkg
    }

    override fun saveOptionPackage(pkg: DashcamMenuOptionDataPackage) = saveOptions(pkg)

    companion object {
        // Volatile so a save on one thread is seen by readers on others.
        @Volatile
        var options: DashcamMenuOptionDataPackage? = null
    }
}
