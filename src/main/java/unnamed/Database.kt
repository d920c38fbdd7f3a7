package unnamed

/** Room's RoomDatabase. */
typealias Database = androidx.room.RoomDatabase
