// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java), with
// ScopedJobController.kt; nothing calls them. A copy of androidx.lifecycle's liveData(context, block)
// builder (CoroutineLiveData with its block runner, whose role the decompiled code names
// FileListReloader, the file list's page coordinator in the program): GeneralUtils.launchWithContext
// and TaskRunner2 kind 5 (the runner's done callback), moved here unchanged.
package unnamed;

import kotlin.coroutines.CoroutineContext;

final class GeneralUtilsLibraryParts {
   /**
    * Elements of the given context override the default dispatcher because they are added after
    * it. Only ValueSource tasks are started here, immediately or deferred depending on
    * RuntimeConfig.
    */
   public static ScopedJobController launchWithContext(AsyncFetcher task, CoroutineContext context) {
      context.getClass();
      MultiTaskSuspendLambda block = new MultiTaskSuspendLambda(task, null, (byte)12);
      ScopedJobController controller = new ScopedJobController();
      controller.state = new SuspendState();
      kotlinx.coroutines.Job parentJob = (kotlinx.coroutines.Job)context.get(kotlinx.coroutines.Job.Key);
      ParentJobElement parentElement = new ParentJobElement(parentJob);
      DispatcherHolder holder = DispatcherHolder.INSTANCE;
      ScopeHandle scope = ScopeFactory.create(DispatcherProvider.dispatcher.getDefault().plus(context).plus(parentElement));
      controller.controller = new FileListReloader(controller, block, scope, new TaskRunner2(controller, (byte)5));
      if (task instanceof ValueSource) {
         if (RuntimeConfig.getInstance().isEnabled()) {
            controller.runImmediate(((ValueSource)task).getValue());
            return controller;
         }

         controller.runDeferred(((ValueSource)task).getValue());
      }

      return controller;
   }


   // TaskRunner2.invoke, kind 5:
   static Object taskRunner2Kind5(Object payload) {
      switch (5) {
                case 5:
                    ((ScopedJobController) payload).controller = null;
                    return kotlin.Unit.INSTANCE;
      }
      return null;
   }
}
