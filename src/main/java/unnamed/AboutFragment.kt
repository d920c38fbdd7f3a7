/*
 * Shows an about screen with a header, a styled app icon clipped to its outline, and a
 * RecyclerView of rows built from the view model's version, cache size and language values. Each
 * of the three LiveData observers rebuilds the whole row list from its own new value plus the view
 * model's current values for the other two, so any change submits a list with the latest known
 * values of all three. A first list with null version and cache size is submitted before
 * refreshInfo is requested, and refreshInfo runs again on every resume.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lornenex.core.R.color
import com.lornenex.ucam.feature.about.R
import com.lornenex.ucam.feature.about.R.id
import com.lornenex.ucam.feature.about.R.layout
import com.lornenex.ucam.ui.R.string
import unnamed.NavigationActionHandler as AboutRowClick
import unnamed.OutlineProvider as BetweenAdapter
import unnamed.ClipOutlineRunnable as SelectionClickListener

class AboutFragment : BaseBindingFragment<AboutBinding, AboutViewModel>() {

    override fun onViewCreated(view: View) {
        Logger2.log(3, TAG, "initView")

        val header = binding.header
        val headerHeight = header.layoutParams.height
        // The listener receives the header height read when the view was created;
        // requestApplyInsets then asks for insets to be dispatched again, so the listener runs
        // even if the window already delivered them.
        ViewCompat.setOnApplyWindowInsetsListener(header, ViewInsetsCondition(headerHeight, 0))
        header.requestApplyInsets()

        // The icon view is made square: 80dp of icon plus 30dp on each side. For example, if dp2px
        // gives 240 for 80 and 90 for 30, width and height both become 90 * 2 + 240 = 420 px.
        val iconSize = MathUtils3.dp2px(requireContext(), 80f)
        val outerSize = MathUtils3.dp2px(requireContext(), 30f) * 2 + iconSize
        val lp = binding.ivAppIcon.layoutParams as ViewGroup.LayoutParams
        lp.width = outerSize
        lp.height = outerSize
        binding.ivAppIcon.layoutParams = lp

        val context = binding.ivAppIcon.context
        PlayerMediaUtils.applyButtonStyle(
            binding.ivAppIcon,
            GradientStyle(20f, 0, 30f, 12f, context.getColor(color.color_sys_30), 80)
        )

        // Clipping follows the outline from the provider set next; the runnable is posted, so it
        // runs later on the UI thread instead of inside onViewCreated.
        binding.ivAppIcon.clipToOutline = true
        binding.ivAppIcon.outlineProvider = BetweenAdapter(0)
        binding.ivAppIcon.post(SelectionClickListener(binding.ivAppIcon, 0))

        // The adapter gets AboutAction index 0; the toast and flag observers below use indices 1
        // and 2 of the same class.
        val adapter = SettingsAdapter(AboutAction(this, 0))

        binding.rvRows.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRows.adapter = adapter

        // The other two values are read from the view model and may still be null before
        // refreshInfo delivers them; buildRowList accepts null for all three.
        viewModel.version.observe(viewLifecycleOwner) {
            adapter.submitList(buildRowList(it, viewModel.cacheSize.value, viewModel.language.value))
        }

        viewModel.cacheSize.observe(viewLifecycleOwner) {
            adapter.submitList(buildRowList(viewModel.version.value, it, viewModel.language.value))
        }

        viewModel.language.observe(viewLifecycleOwner) {
            adapter.submitList(buildRowList(viewModel.version.value, viewModel.cacheSize.value, it))
        }

        viewModel.toastEvent.observe(viewLifecycleOwner, Observer(AboutAction(this, 1)))

        viewModel.flag.observe(viewLifecycleOwner, Observer(AboutAction(this, 2)))

        // Fills the list at once so it is not empty while refreshInfo runs, with version and cache
        // size left null.
        adapter.submitList(buildRowList(null, null, viewModel.language.value))
        Logger2.logEvent("onPageAppear", viewModel.tag)
        viewModel.refreshInfo()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, TAG, "onResume refresh")
        // On first display refreshInfo is therefore called twice: at the end of onViewCreated and
        // here.
        viewModel.refreshInfo()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AboutBinding {
        // missingId is updated before each lookup, so if one returns null the exception names that
        // view. card_list is only checked for presence and is not kept in the binding.
        val view = inflater.inflate(layout.fragment_about, container, false)
        var missingId = R.id.card_list
        if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
            if (header != null) {
                missingId = R.id.iv_app_icon
                val ivAppIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (ivAppIcon != null) {
                    missingId = R.id.rv_rows
                    val rvRows = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                    if (rvRows != null) {
                        return AboutBinding(view as NestedScrollView, header, ivAppIcon, rvRows)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): AboutViewModel {
        return ViewModelProvider(this)[AboutViewModel::class]
    }

    /**
     * Returns six rows, or seven with the ICP row, always in this order: version, ICP, about us,
     * FAQ, feedback, language, clear cache. Passed values may be null and go straight into
     * valueText. Every row but the version gets an AboutRowClick with its own index: 0 to 4 for
     * the regular rows, 6 for the ICP row.
     */
    fun buildRowList(version: String?, cacheSize: String?, language: String?): List<AboutRow> {
        // The ICP filing row is only shown for Chinese locales.
        val showIcp = BitrateMath.currentLocale().language.startsWith("zh")
        Logger2.log(3, TAG, "buildRowList showIcp=$showIcp")

        val list = buildList {
            add(
                AboutRow(
                    id = "app_version",
                    titleRes = string.about_app_version,
                    valueText = version
                )
            )
            if (showIcp) {
                add(
                    AboutRow(
                        id = "app_registration",
                        titleRes = string.about_app_icp,
                        valueText = "渝ICP备15011136号-9A",
                        onClick = AboutRowClick(this@AboutFragment, 6)
                    )
                )
            }
            add(
                AboutRow(
                    id = "about_us",
                    titleRes = string.about_us,
                    onClick = AboutRowClick(this@AboutFragment, 0)
                )
            )
            add(
                AboutRow(
                    id = "faq",
                    titleRes = string.about_faq,
                    onClick = AboutRowClick(this@AboutFragment, 1)
                )
            )
            add(
                AboutRow(
                    id = "feedback",
                    titleRes = string.about_feedback,
                    onClick = AboutRowClick(this@AboutFragment, 2)
                )
            )
            add(
                AboutRow(
                    id = "app_language",
                    titleRes = string.about_app_language,
                    valueText = language,
                    onClick = AboutRowClick(this@AboutFragment, 3)
                )
            )
            add(
                AboutRow(
                    id = "clear_cache",
                    titleRes = string.about_clear_cache,
                    valueText = cacheSize,
                    onClick = AboutRowClick(this@AboutFragment, 4)
                )
            )
        }
        return list
    }

    private companion object {
        const val TAG = "AboutFragment"
    }
}
