/*
 * Each invocation builds a new NovatekCmd from the held builder, and a null builder throws
 * NullPointerException.
 */
package com.lornenex.app.lib.novatek.control

import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekCmd
import com.lordenor.lib.net.AbNetDelegate

class CmdFactory(private val mBuilder: AbNetDelegate.Builder?) : () -> NovatekCmd {

    override fun invoke() = NovatekCmd(mBuilder!!)

}
