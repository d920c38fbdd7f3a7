package unnamed

/** The device file catalogue sync, under the name the file manager and tasks use. */
typealias CatalogSyncer = DeviceFileCatalogSync
