/*
 * Routes a system back press to one of several screens, chosen by the kind code given at
 * construction, with the screen object held as payload. Most kinds just call the screen's own back
 * handler. The file-manager shell kind and the preview default first try in-screen handling and,
 * if nothing consumes the press, disable this callback and re-dispatch so the next handler
 * receives it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity;
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

public final class ShellBackAction extends BackActionBase {
   public final byte kind;
   public final Object payload;

   public ShellBackAction(Object delegate, byte kind) {
      super(true);
      this.kind = kind;
      this.payload = delegate;
   }

   /**
    * Always uses kind 2, the file-manager shell path, and passes false to the base constructor,
    * unlike the other constructor.
    */
   public ShellBackAction(ShellHolder holder) {
      super(false);
      this.kind = 2;
      this.payload = holder;
   }

   @Override
   public final void handleOnBackPressed() {
      byte kind = this.kind;
      Object target = this.payload;
      switch(kind) {
      case 0:
         ((DownloadFragment)target).scheduleRefresh();
         break;
      case 1:
         ((DownloadedBrowseFragment)target).handleBackPress();
         break;
      case 2:
         ShellHolder shell = (ShellHolder)target;
         // The helper gets the first chance, consuming the press while a filter or edit state is
         // open.
         if (FileBrowserHelper.handleBackFallback(shell, (FileManagerShellBinding)shell.getBinding())) {
            Logger2.log(3, "FileManagerShell", "embedded back consumed (filter/edit)");
         } else if (shell.selectMode) {
            Logger2.log(3, "FileManagerShell", "embedded back → force exit edit (pane unresolved)");
            // If the helper cannot leave select mode, the shell is reset by hand: edit bar gone,
            // chrome visible, category swipe re-enabled, activity edit mode set, and this callback
            // disabled.
            if (!FileBrowserHelper.forceExitSelectMode(shell, (FileManagerShellBinding)shell.getBinding())) {
               shell.selectMode = false;
               FileManagerShellBinding binding = (FileManagerShellBinding)shell.getBinding();
               binding.editBar.setVisibility(8);
               binding.shellChrome.setVisibility(0);
               Logger2.log(3, "FileManagerShellEdit", "shell edit chrome selecting=false");
               binding = (FileManagerShellBinding)shell.getBinding();
               FileBrowserHelper.enableCategorySwipe(binding);
               shell.setActivityEditMode(true);
               this.setEnabled(false);
            }
         } else {
            // Disabling first is required, since otherwise the re-dispatched press would come
            // straight back to this callback.
            this.setEnabled(false);
            shell.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         break;
      case 3:
         ((FileManagerShellFragment)target).handleBack();
         break;
      case 4:
         target = (PlayerLocalEditActivity)target;
         int mode = PlayerLocalEditActivity.DEFAULT_MODE;
         ((PlayerLocalEditActivity)target).confirmExit();
         break;
      case 5:
         PlayerOnlineClipActivity clipActivity = (PlayerOnlineClipActivity)target;
         int state = PlayerOnlineClipActivity.INITIAL_STATE;
         clipActivity.onBackRequested();
         break;
      default:
         PreviewFragment preview = (PreviewFragment)target;
         // Only an explicit TRUE landscape value requests portrait; null or false leaves the flag
         // untouched.
         if (Intrinsics.areEqual(((PreviewViewModel)preview.getViewModel()).landscape.getValue(), Boolean.TRUE)) {
            preview.pendingForcePortrait = true;
         }

         // When the view model does not handle the press, the callback disables itself and
         // re-dispatches it to the activity.
         if (!((PreviewViewModel)preview.getViewModel()).handleBack()) {
            Logger2.log(3, "PreviewFragment", "系统返回 → finish PreviewActivity");
            this.setEnabled(false);
            preview.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
      }

   }
}
