package s2

import com.lordenor.lib.net.AbNetDelegate

/**
 * Written from its one caller (FolderConfigProvider, at app start): start builds the network
 * delegate of the builder handed in; the builder has already given NetManager its base URL.
 */
class NetInitializer(private val builder: AbNetDelegate.Builder) {
    fun start() {
        builder.build()
    }
}
