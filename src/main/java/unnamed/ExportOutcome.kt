/*
 * The three ways an export can end: success, failure, or cancellation.
 */
package unnamed

enum class ExportOutcome { SUCCESS, FAILED, CANCELLED }
