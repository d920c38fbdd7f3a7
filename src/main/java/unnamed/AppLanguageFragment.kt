/*
 * Shows the in-app language picker: a back arrow that finishes the activity, a title, and a card
 * holding a list of language rows. createViewModel and createBinding build the view model and the
 * view holder, then initView wires the list. initView fills the view model's languages LiveData
 * with a follow-system row plus one row per supported language, with the current tag checked. The
 * observer registered just before receives that list and passes it to the adapter. Tapping a row
 * sends the option back through viewModel.select.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lornenex.ucam.feature.about.R
import com.lornenex.ucam.ui.R as UiR

/**
 * AppLanguageFragment - 应用语言选择页面
 * 功能：显示语言列表，第一项为跟随系统
 */
class AppLanguageFragment : BaseBindingFragment<FragmentAppLanguageBinding, AppLanguageViewModel>() {

    /**
     * The handler only runs on a tap, so viewModel is read after the view exists, not when the
     * fragment is constructed.
     */
    private val adapter = SettingsAdapter(LanguageSelectHandler { option ->
        viewModel.select(option)
    })

    override fun createViewModel(): AppLanguageViewModel {
        val provider = ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )
        val modelClass = AppLanguageViewModel::class
        val className = requireNotNull(modelClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
        // The key has the same form ViewModelProvider uses by default, so a lookup of the same
        // class elsewhere in this store returns this instance.
        return provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAppLanguageBinding {
        val view = inflater.inflate(R.layout.fragment_app_language, container, false)
        // id is updated before each lookup, so when one is missing the exception at the end names
        // that exact view.
        var id = R.id.card_language
        val cardLanguage = ViewBindings.findChildViewById<CardView>(view, id)
        if (cardLanguage != null) {
            id = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivBack != null) {
                id = R.id.rv_languages
                val rvLanguages = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (rvLanguages != null) {
                    id = R.id.title_bar
                    // title_bar is only checked for presence; the binding does not keep it.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvTitle != null) {
                            return FragmentAppLanguageBinding(
                                view as LinearLayout,
                                cardLanguage,
                                ivBack,
                                rvLanguages,
                                tvTitle,
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; id still holds the one that
        // failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initView(view: View) {
        Logger2.log(3, "AppLanguageFragment", "initView")
        // The root and the list are both forced to left-to-right, whatever the direction of the
        // chosen language.
        binding.rootView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        binding.rvLanguages.layoutDirection = View.LAYOUT_DIRECTION_LTR
        binding.tvTitle.setText(UiR.string.about_app_language)
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        val cardLanguage = binding.cardLanguage
        // The margin is read once, before any insets arrive. Each dispatch then sets base plus bar
        // height rather than adding to the current margin. Example: a base of 16 with a 48 bar
        // gives 64 on every pass, not 64 and then 112.
        val bottomMargin = (cardLanguage.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // 底部外边距叠加导航栏高度
        ViewCompat.setOnApplyWindowInsetsListener(cardLanguage) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = bottomMargin + navigationBars.bottom
                v.layoutParams = it
            }
            insets
        }
        // Asks for a fresh inset dispatch, so the listener runs even if insets were already
        // delivered to this view.
        cardLanguage.requestApplyInsets()
        binding.rvLanguages.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLanguages.adapter = adapter
        // The rows (and the checked one after a choice) go to the list's adapter.
        viewModel.languages.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The selected tag is only logged here; the checked state reaches the screen through the
        // languages list.
        viewModel.selected.observe(viewLifecycleOwner) { tag ->
            Logger2.logMessage("selected: $tag", "AppLanguageFragment")
        }

        // 刷新语言列表：第一项为跟随系统，其余为支持的语言
        val model = viewModel
        val languages = model.languages
        // The follow-system label is read from the localized context built from the application,
        // not from the fragment's own context.
        val context = BitrateMath.localizedContext(model.getApplication())
        val current = LocaleUtils.currentLanguageTag()
        val syncSystem = context.getString(UiR.string.about_set_language_sync_system)
        // This row has an empty code and is checked only when currentLanguageTag returns an empty
        // tag.
        val followSystem = LanguageRow("", syncSystem, current.isEmpty())
        // A language row is checked only when the current tag is non-empty and matchesLanguage
        // accepts it, so the follow-system row and a language row are never both checked.
        val items = LocaleUtils.supportedLanguages.map { option ->
            LanguageRow(
                (option as LanguageOption).code,
                option.displayName,
                current.isNotEmpty() && LocaleUtils.matchesLanguage(option.code, current),
            )
        }
        // The observer registered above already exists, so setting the value here hands the list
        // to the adapter.
        languages.value = listOf(followSystem) + items
        Logger2.logMessage("refresh current=$current count=${languages.value?.size}", model.tag)
    }
}
