/*
 * Calls submit with null, zero or false for each argument.
 */
package unnamed

suspend fun RequestGateController.resumeSubmit() = submit(null, 0L, 0L, false, null, null)
