package unnamed

/** Room's RoomDatabase, as the transaction helpers name it. */
typealias BaseDatabase = androidx.room.RoomDatabase
