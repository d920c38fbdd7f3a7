/*
 * Runs one SQL statement chosen by a byte mode: 0 and 1 begin exclusive or immediate transactions,
 * 2 ends one, and 3 creates the connect-info table. Each branch first requires a non-null
 * connection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Suspend block that runs the statement selected by [mode]. */
class TransactionSqlLambda(
    private val database: DashcamDatabase,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and the else branch covers every remaining byte, so exactly
     * one statement runs unless the connection check throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // throws if the connection is missing
                database.connection!!
                runStatement("BEGIN EXCLUSIVE TRANSACTION", DefaultStatementArgs)
            }
            1 -> {
                database.connection!!
                runStatement("BEGIN IMMEDIATE TRANSACTION", DefaultStatementArgs)
            }
            2 -> {
                database.connection!!
                runStatement("END TRANSACTION", DefaultStatementArgs)
            }
            3 -> {
                database.connection!!
                // IF NOT EXISTS leaves an existing table unchanged on repeat runs, and ssid is the
                // primary key.
                runStatement(
                    "CREATE TABLE IF NOT EXISTS `dashcam_connect_info` (\n    `ssid` TEXT NOT NULL,\n    `mac` TEXT,\n    `password` TEXT NOT NULL,\n    `is_selected` INTEGER NOT NULL,\n    `create_time` INTEGER NOT NULL,\n    `latest_connect_time` INTEGER NOT NULL,\n    `model` TEXT,\n    `ble_mac` TEXT NOT NULL,\n    `first_notice_acked` INTEGER NOT NULL DEFAULT 0,\n    PRIMARY KEY(`ssid`)\n)",
                    DefaultStatementArgs,
                )
            }
            else -> {
                // Any other mode, such as 7 or -1, rolls back.
                database.connection!!
                runStatement("ROLLBACK TRANSACTION", DefaultStatementArgs)
            }
        }
    }
}
