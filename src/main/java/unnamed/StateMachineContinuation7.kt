/*
 * Calls runWithTimeout with null for all three arguments.
 */
package unnamed

suspend fun DeviceFolderTree.resumeRunWithTimeout() = runWithTimeout(null, null, null)
