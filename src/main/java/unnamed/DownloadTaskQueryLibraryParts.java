// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing builds these
// kinds. Kinds 1 and 5 of DownloadTaskQuery.map, moved here unchanged: copies of kotlinx.coroutines
// internals (a cancellation handler that logs through the coroutine exception handler, and the
// typed lookup of a coroutine context element).
package unnamed;

import kotlin.coroutines.CoroutineContext;

final class DownloadTaskQueryLibraryParts {
   static Object map(byte kind, Object input) {
         switch (kind) {
            case 1 -> {
               // Returns kotlin.Unit.INSTANCE only for a null input; any non-null input calls
               // Cancellation.cancel() and returns null.
               kotlin.Unit result = kotlin.Unit.INSTANCE;
               if (input != null) {
                  Cancellation.cancel();
                  result = null;
               } else {
                  // the resulting NullPointerException is wrapped and logged
                  try {
                     throw null;
                  } catch (Throwable e) {
                     Throwable error = ResultHelper.exceptionOrNull(new ResultFailure(e));
                     if (error != null) {
                        ErrorLogger.log(error);
                     }
                  }
               }
               return result;
            }
            case 5 -> {
               CoroutineContext.Element element = (CoroutineContext.Element)input;
               // Returns null instead of throwing when the element is of another type, so callers
               // must handle null.
               return element instanceof ContextElement ? (ContextElement)element : null;
            }
         }
      return null;
   }
}
