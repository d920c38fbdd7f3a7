// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// The default kind of SwitchChannelAction.invoke (any kind above 8), which nothing in the program
// constructs, moved here unchanged (wrapped in a function only so the file reads as Kotlin): a
// copy of compose's WindowRecomposer frame wait that clears the view's composition context tag.
package unnamed

import android.content.Context
import android.view.View
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.ui.R
import androidx.compose.ui.R as ComposeR

private fun SwitchChannelActionBranchelse(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            else -> {
                // Any kind outside 0 to 8 lands here.
                val c = receiver as FrameState
                val view = argument as View
                try {
                    DeviceRuntime.awaitFirst(c.stateFlow, TaggedCoroutine(2, null))
                } finally {
                    // The tag is cleared only if this state still owns the view. An owner
                    // installed in the meantime keeps its entry.
                    if (ViewTags.compositionOwner(view) === c) {
                        view.setTag(ComposeR.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }
    else -> null
}
