package unnamed

/** What started a feedback upload. */
enum class UploadTrigger { UserSubmit, AutoByDeviceSession }
