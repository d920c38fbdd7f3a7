package unnamed

import android.app.Activity
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lornenex.core.dialog.commonmessage.CommonMessageBean
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.launch

/**
 * The file shells' category pager (one FileListPane per category of the storage, under the storage
 * tabs), the shells' back and select-mode steps, and the app's confirm dialogs on
 * CommonMessageDialog (the connect pages' location prompts among them).
 */
object FileBrowserHelper {
    /** Key of the CategoryPagerState a shell keeps on its root view. */
    private const val PAGER_STATE_KEY = 252829697

    /**
     * Mounts the category pages of [storage] ("sdcard" or "local"). The pages already mounted for
     * the same storage stay; a new storage, or a changed category, loads them again.
     */
    @JvmStatic
    fun mountCategoryPager(host: Fragment, binding: FileManagerShellBinding, storage: String, changed: Boolean) {
        val root = binding.root
        val current = root.getTag(PAGER_STATE_KEY) as? CategoryPagerState
        if (current != null && current.owner == storage && !changed) {
            Logger2.log(3, "FileManagerShellPaneHost", "category pager kept storage=$storage")
            return
        }
        current?.loadJob?.cancel()
        current?.pageListener?.let(binding.categoryPager::removeOnPageChangeListener)
        val state = CategoryPagerState(storage)
        root.setTag(PAGER_STATE_KEY, state)
        state.loadJob = host.viewLifecycleOwner.lifecycleScope.launch {
            ShellTaskLambda(host, storage, state, binding, null, 1)(this)
        }
    }

    /** The pane of the category page on screen, or null before the pages are mounted. */
    @JvmStatic
    fun findCurrentPane(host: Fragment, binding: FileManagerShellBinding): FileListPane? {
        val pager = binding.categoryPager
        val state = binding.root.getTag(PAGER_STATE_KEY) as? CategoryPagerState
        val index = pager.currentItem
        (state?.pages?.getOrNull(index) as? FileListPane)?.takeIf { it.isAdded }?.let { return it }
        val adapter = pager.adapter as? TitledPagerAdapter ?: return null
        if (index !in 0 until adapter.count) return null
        return findCategoryPane(host, pager.id, adapter.getItemId(index).toInt())
    }

    /** Back goes to the current pane first (its date filter, its select mode); true when it took it. */
    @JvmStatic
    fun handleBackFallback(host: Fragment, binding: FileManagerShellBinding): Boolean {
        val pane = findCurrentPane(host, binding) ?: return false
        return pane.handleBack()
    }

    /** Leaves select mode through the current pane; false when there is no pane to do it. */
    @JvmStatic
    fun forceExitSelectMode(host: Fragment, binding: FileManagerShellBinding): Boolean {
        val pane = findCurrentPane(host, binding) ?: return false
        pane.exitSelectMode()
        return true
    }

    @JvmStatic
    fun enableCategorySwipe(binding: FileManagerShellBinding) {
        binding.categoryPager.setNoScroll(false)
        Logger2.log(3, "FileManagerShellPaneHost", "category pager swipe enabled=true")
    }

    /** The pane FragmentPagerAdapter already holds for a category (its tag names pager and item id). */
    internal fun findCategoryPane(fragment: Fragment, pagerId: Int, categoryId: Int): FileListPane? =
        fragment.childFragmentManager.findFragmentByTag("android:switcher:$pagerId:$categoryId") as? FileListPane

    // ---- dialogs ----

    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        title: String,
        message: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ): CommonMessageDialog = showDialog(
        activity, title, message,
        activity.getString(R.string.dialog_confirm), activity.getString(R.string.dialog_cancel),
        onConfirm, onCancel,
    )

    @JvmStatic
    fun showConfirmDialog(activity: Activity, title: String, message: String, onConfirm: () -> Unit, onCancel: Task): CommonMessageDialog =
        showConfirmDialog(activity, title, message, onConfirm) { onCancel.invoke() }

    /** One button; closing the dialog runs nothing. */
    @JvmStatic
    fun showSingleButtonDialog(activity: Activity, message: CharSequence, buttonText: String, onClick: () -> Unit): CommonMessageDialog =
        showDialog(activity, "", message, buttonText, null, onClick) {}

    /** Why the app asks for location (the dashcam's WiFi is found through it); confirm asks. */
    @JvmStatic
    fun showLocationRationale(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): CommonMessageDialog =
        showDialog(
            activity, activity.getString(R.string.connect_location_permission_title),
            activity.getString(R.string.connect_location_permission_content),
            activity.getString(R.string.dialog_confirm), activity.getString(R.string.dialog_cancel),
            onConfirm, onCancel,
        )

    @JvmStatic
    fun showLocationPermissionRationaleDialog(activity: Activity, onConfirm: Task, onCancel: () -> Unit): CommonMessageDialog =
        showLocationRationale(activity, { onConfirm.invoke() }, onCancel)

    /** Location was refused for good; confirm opens the app's settings. */
    @JvmStatic
    fun showLocationSettings(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): CommonMessageDialog =
        showDialog(
            activity, activity.getString(R.string.connect_location_permission_title),
            activity.getString(R.string.connect_location_settings_content),
            activity.getString(R.string.connect_location_open_settings), activity.getString(R.string.dialog_cancel),
            onConfirm, onCancel,
        )

    @JvmStatic
    fun showLocationPermissionSettingsDialog(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): CommonMessageDialog =
        showLocationSettings(activity, onConfirm, onCancel)

    /** The phone's location service is off; confirm opens its settings. */
    @JvmStatic
    fun showLocationServiceDisabled(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): CommonMessageDialog =
        showDialog(
            activity, activity.getString(R.string.connect_location_service_title),
            activity.getString(R.string.connect_location_service_content),
            activity.getString(R.string.connect_location_open_settings), activity.getString(R.string.dialog_cancel),
            onConfirm, onCancel,
        )

    @JvmStatic
    fun showLocationServiceDialog(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): CommonMessageDialog =
        showLocationServiceDisabled(activity, onConfirm, onCancel)

    /**
     * A centred CommonMessageDialog: the end button confirms, the start button and the close icon
     * cancel; a null cancelText shows the end button alone.
     */
    private fun showDialog(
        activity: Activity,
        title: CharSequence,
        message: CharSequence,
        confirmText: CharSequence,
        cancelText: CharSequence?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ): CommonMessageDialog {
        val holder = ObjectHolder(activity, 14.toByte())
        holder.setType(if (cancelText == null) 1 else 2)
        val bean = holder.secondary as CommonMessageBean
        bean.title = title
        bean.content = message
        bean.confirmText = confirmText
        bean.cancelText = cancelText
        bean.contentGravity = Gravity.CENTER
        holder.tertiary = object : OnDismissCallback() {
            override fun onContinueClicked(dialog: CommonMessageDialog) {
                dialog.dismiss()
                onConfirm()
            }

            override fun onCancelConfirmed(dialog: CommonMessageDialog) {
                dialog.dismiss()
                onCancel()
            }
        }
        holder.quaternary = ScrollCommand { onCancel() }
        val dialog = holder.buildDialog()
        dialog.show()
        return dialog
    }
}
