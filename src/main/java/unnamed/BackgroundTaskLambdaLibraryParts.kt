// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// The kinds of BackgroundTaskLambda.invoke that nothing in the program constructs, moved here
// unchanged (wrapped in a function only so the file reads as Kotlin): 2 and 3 run a ContextTask
// for the download service or a context; ContextTask exists nowhere in the program.
package unnamed

import android.content.Context
import com.lornenex.ucam.device.download.DeviceFileDownloadService

private suspend fun BackgroundTaskLambdaKinds2And3(owner: Any?): Any? {
      when (0) {
         2 -> {
            val applicationContext = (owner as DeviceFileDownloadService).applicationContext
            return ContextTask.SERVICE.runForService(applicationContext)
         }
         3 -> return ContextTask.DEFAULT.runForContext(owner as Context)
      }
      return null
}
