/*
 * Builds the About screen and fills it with data. createBinding inflates the layout and checks
 * each required child view in a fixed order, then either returns an AboutUsBinding or throws an
 * error naming the first view it could not find. initView then wires the back button and the title
 * long-press, and sizes, styles and clips the app icon. It fills the row list with four fixed
 * entries and observes the view model's title and url. Last, it writes the app label and version
 * text into the view model and logs them.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.core.R.color
import com.lornenex.ucam.feature.about.R
import com.lornenex.ucam.feature.about.R.id
import com.lornenex.ucam.feature.about.R.layout
import com.lornenex.ucam.feature.about.R.mipmap
import com.lornenex.ucam.ui.R.string
import androidx.viewbinding.ViewBindings as BindingUtils

class AboutUsFragment : BaseBindingFragment<AboutUsBinding, AboutUsViewModel>() {
    var clickCount = 0
    var lastClickTime = 0L
    var clicked = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AboutUsBinding {
        val root =
            inflater.inflate(
                layout.fragment_about_us,
                container,
                false,
            )
        // missingId always holds the id being looked up, so when a lookup fails the throw at the
        // end names exactly that view. card_list and title_bar are required to exist but are not
        // kept in the binding.
        var missingId = R.id.card_list
        if (BindingUtils.findChildViewById<LinearLayout>(root, missingId) != null) {
            missingId = R.id.iv_app_icon
            val ivAppIcon = BindingUtils.findChildViewById<ImageView>(root, missingId)
            if (ivAppIcon != null) {
                missingId = R.id.iv_back
                val ivBack = BindingUtils.findChildViewById<ImageView>(root, missingId)
                if (ivBack != null) {
                    missingId = R.id.rv_rows
                    val rvRows = BindingUtils.findChildViewById<RecyclerView>(root, missingId)
                    if (rvRows != null) {
                        missingId = R.id.title_bar
                        if (BindingUtils.findChildViewById<LinearLayout>(root, missingId) != null) {
                            missingId = R.id.tv_app_name
                            val tvAppName = BindingUtils.findChildViewById<TextView>(root, missingId)
                            if (tvAppName != null) {
                                missingId = R.id.tv_build_info
                                val tvBuildInfo = BindingUtils.findChildViewById<TextView>(root, missingId)
                                if (tvBuildInfo != null) {
                                    missingId = R.id.tv_copyright
                                    val tvCopyright = BindingUtils.findChildViewById<TextView>(root, missingId)
                                    if (tvCopyright != null) {
                                        missingId = R.id.tv_title
                                        val tvTitle = BindingUtils.findChildViewById<TextView>(root, missingId)
                                        if (tvTitle != null) {
                                            // The layout's root view must be a LinearLayout; any
                                            // other root type makes this cast throw
                                            // ClassCastException instead of the missing-view
                                            // error.
                                            return AboutUsBinding(
                                                rootView = root as LinearLayout,
                                                ivAppIcon = ivAppIcon,
                                                ivBack = ivBack,
                                                rvRows = rvRows,
                                                tvAppName = tvAppName,
                                                tvBuildInfo = tvBuildInfo,
                                                tvCopyright = tvCopyright,
                                                tvTitle = tvTitle,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null, with missingId still set to
        // that lookup's id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so a configuration change
     * gets back the same instance rather than a new one.
     */
    override fun createViewModel(): AboutUsViewModel = ViewModelProvider(this)[AboutUsViewModel::class]

    override fun initView(view: View) {
        Logger2.log(
            priority = 3,
            tag = "AboutUsFragment",
            msg = "initView",
        )
        binding.tvTitle.setText(string.about_us)
        // Back finishes the whole hosting activity rather than popping this fragment.
        binding.ivBack.setOnClickListener { clickedView ->
            requireActivity().finish()
        }
        binding.tvTitle.setOnLongClickListener(TitleLongClickListener(fragment = this))
        CoroutineRunner2.applyInsets(
            view = binding.tvCopyright,
            left = false,
            top = false,
            right = false,
            bottom = true,
            519,
        )

        binding.ivAppIcon.run {
            // The icon is 72 dp plus 24 dp on each side, so 120 dp in total. Each part is
            // converted on its own, so any rounding in dpToPx happens per part.
            val sizePx = MathUtils3.dpToPx(context = requireContext(), dp = 72f) + MathUtils3.dpToPx(context = requireContext(), dp = 24f) * 2
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = sizePx
                height = sizePx
            }
        }
        // Gives the icon a styled background whose colour comes from the shared color_sys_25
        // resource.
        PlayerMediaUtils.applyButtonStyle(
            binding.ivAppIcon,
            GradientStyle(
                 18f,
                 0,
                 24f,
                 8f,
                 binding.ivAppIcon.context.getColor(color.color_sys_25),
                 80,
            ),
        )
        binding.ivAppIcon.clipToOutline = true
        binding.ivAppIcon.outlineProvider = OutlineProvider(shape = 1)
        // Posted to run later on the main thread, after the size set above has gone through
        // layout.
        binding.ivAppIcon.post(ClipOutlineRunnable(view = binding.ivAppIcon, radius = 1))
        // The adapter gets its own action (kind 0), while each row below carries its own
        // ItemAction.
        val settingsAdapter= SettingsAdapter(AboutUsAction(fragment = this, kind = 0))
        binding.rvRows.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRows.adapter = settingsAdapter
        // The four rows use distinct keys and ItemAction kinds 0 to 3 in list order: privacy 0,
        // agreement 1, open_source 2, permissions 3.
        settingsAdapter.submitList(
            listOf(
                AboutRow(
                    key = "privacy",
                    titleResId = string.about_privacy_policy,
                    subtitleResId = null,
                    iconResId = mipmap.ic_privacy_policy,
                    onClick = ItemAction(fragment = this, kind = 0),
                ),
                AboutRow(
                    key = "agreement",
                    titleResId = string.about_user_agreement,
                    subtitleResId = null,
                    iconResId = mipmap.ic_user_agreement,
                    onClick = ItemAction(fragment = this, kind = 1),
                ),
                AboutRow(
                    key = "open_source",
                    titleResId = string.about_open_source,
                    subtitleResId = null,
                    iconResId = mipmap.ic_open_source,
                    onClick = ItemAction(fragment = this, kind = 2),
                ),
                AboutRow(
                    key = "permissions",
                    titleResId = string.about_app_permissions,
                    subtitleResId = null,
                    iconResId = mipmap.ic_app_permissions,
                    onClick = ItemAction(fragment = this, kind = 3),
                ),
            ),
        )
        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed,
        // even if the fragment lives on.
        viewModel.title.observe(
            viewLifecycleOwner,
            LiveDataObserver(action = AboutUsAction(fragment = this, kind = 1), kind = 1)
        )
        viewModel.url.observe(
            viewLifecycleOwner,
            LiveDataObserver(action = AboutUsAction(fragment = this, kind = 2), kind = 1)
        )
        // A fixed literal rather than a string resource, so it is not translated.
        binding.tvCopyright.text = "Copyright © 2026 Example Labs Ltd. All rights reserved."
        val appContext = viewModel.context
        val appName = viewModel.appName
        // Uses the label declared in the application info, which may itself be a localized
        // resource.
        appName.value = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
        val buildInfo = viewModel.buildInfo
        // Falls back to an empty build label when the package info can't be read
        buildInfo.value = runCatching {
            val packageManager = appContext.packageManager
            // The PackageInfoFlags overload exists only from API 33, and the int-flags form is
            // deprecated there. For example, a versionName of 1.2.0 gives "V 1.2.0", and a null
            // one gives "V ".
            val versionName = (
                if (Build.VERSION.SDK_INT >= 33) {
                    packageManager.getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    packageManager.getPackageInfo(appContext.packageName, 0)
                }
            ).versionName
            "V " + (versionName ?: "")
        }.getOrDefault("")
        // Runs after both values are set, so the log shows the final name and build text.
        Logger2.record("aboutUs appear name=" + appName.value + " build=" + buildInfo.value, viewModel.logger)
    }
}
