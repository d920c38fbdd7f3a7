/*
 * Screen for editing a plate number, backed by a SetPlateViewModel taken from the fragment's
 * ViewModelStore. createBinding checks the required views and builds the binding. initView then
 * wires the title bar, confirm button, input filters and view-model observers. On first binding,
 * the view model is seeded with the sanitized stored "plate_number" setting, or with a non-blank
 * "setting_plate" intent extra, and the value is pushed through plateUpdates. Each edit flows from
 * the EditText watcher into plateInput and updatePlateCount. Pause and resume are forwarded to the
 * view model's pauseUpdates and resumeUpdates.
 */
package unnamed

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.settings.R
import com.lornenex.ucam.ui.R as UiR
import androidx.lifecycle.ViewModelProvider as ModelProvider

class SetPlateFragment : BaseBindingFragment<FragmentSetPlateBinding, SetPlateViewModel>() {

    override fun initView(view: View) {
        (binding.titleBar.tv_title as MarqueeTextView).setText(UiR.string.setting_plate_number)
        binding.titleBar.backButton.setOnClickListener { _: View? -> activity?.onBackPressedDispatcher?.onBackPressed() }
        
        InsetsUtils.applyInsetsPadding(binding.scrollContent, false, false, false, true, 519)
        
        // Styled with false at first; updatePlateCount restyles it with the real enabled state on
        // every text change.
        PlayerMediaUtils.styleDefaultButton(binding.btnConfirm, false)
        binding.btnConfirm.setOnClickListener { _: View? -> viewModel.submitPlate() }
        (binding.commitHint.tvTip as TextView).setText(R.string.setting_tip_plate)

        // Filters run in array order on each edit; the cap of 9 matches the "/9" shown by
        // updatePlateCount.
        binding.etPlate.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(9),
            PlateInputFilter()
        )
        // Null when there is no activity, no intent or no such extra.
        val routePlate = activity?.intent?.getStringExtra("setting_plate")
        
        val vm24 = viewModel
        // Bind the initial plate only once: a non-blank route value wins over the stored setting
        if (!vm24.initialBound) {
            // The flag lives on the view model, so a recreated view that reuses the same view
            // model skips seeding and keeps the current plate. Example: stored "AB123" with route
            // "  " stays "AB123"; with route "XY9" it becomes "XY9".
            vm24.initialBound = true
            val storedSetting = SettingMenuStore.getSetValue("plate_number")
            var plate = storedSetting?.label
            // A missing setting or label becomes an empty string, so sanitize always receives a
            // non-null value.
            if (plate == null) {
                plate = ""
            }
            
            if (routePlate != null) {
                val nonBlankRoutePlate = if (routePlate.isBlank()) null else routePlate
                if (nonBlankRoutePlate != null) {
                    plate = nonBlankRoutePlate
                }
            }
            val sanitizedPlate = TextSanitizer.sanitize(plate)
            vm24.plate = sanitizedPlate
            val plateInput = vm24.plateInput
            plateInput.post(sanitizedPlate)
            // The field shows it through plateUpdates (observed below, after the watcher).
            vm24.plateUpdates.value = sanitizedPlate
            
            // Logs only the length, not the plate text; fromRoute is true even when a blank route
            // value was ignored.
            Logger2.logWithTag("bindInitial len=" + sanitizedPlate.length + " fromRoute=" + (routePlate != null), vm24.logTag())
        }

        // Registered before the plateUpdates observer, so the observer's setText fires
        // afterTextChanged, and the count and confirm state match the seeded plate.
        binding.etPlate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.plateInput.post(editable?.toString().orEmpty())
                updatePlateCount(editable?.toString().orEmpty())
            }
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })

        // setText also triggers the watcher, which posts the same text to plateInput a second
        // time.
        viewModel.plateUpdates.observe(viewLifecycleOwner) { text: String ->
            val vm = viewModel
            val edit = binding.etPlate
            vm.plateInput.post(text)
            edit.setText(text)
        }
        viewModel.errorVisible.observe(viewLifecycleOwner) { showError: Boolean ->
            val label = binding.tvCount
            // INVISIBLE keeps the label's layout space, so toggling it does not shift the form.
            label.visibility = if (showError) View.VISIBLE else View.INVISIBLE
        }
        // Finishes the whole hosting activity, not only this fragment.
        viewModel.closeEvent.observe(viewLifecycleOwner) { close: Boolean ->
            if (close) activity?.finish()
        }
        // Passes true while the loading value is non-null and false once it becomes null.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { text -> SharedAction(24).map(text != null) }
        viewModel.toastEvent.observe(viewLifecycleOwner) { id: Int -> AppUtils2.showShortToast(getString(id)) }

        Logger2.log(3, "SetPlateFragment", "SetPlateFragment init")
    }

    /**
     * Example: "AB12" shows "4/9", and confirm is enabled only if isValidPlate("AB12") returns
     * true.
     */
    fun updatePlateCount(text: String) {
        val count = binding.tvCount
        count.text = "${text.length}/9"
        val enabled = viewModel.isValidPlate(text)
        binding.btnConfirm.isEnabled = enabled
        PlayerMediaUtils.styleDefaultButton(binding.btnConfirm, enabled)
    }

    override fun onPause() {
        // Called before super.onPause; onResume calls resumeUpdates after super.onResume, so the
        // view model's updates run only between the two.
        viewModel.pauseUpdates()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, "SetPlateFragment", "onResume")
        viewModel.resumeUpdates()
    }

    override fun createBinding(
        inflater: LayoutInflater, 
        container: ViewGroup?
    ): FragmentSetPlateBinding {
        // Each required id is looked up in turn, and missingId tracks the current one, so the
        // exception names the first view that is absent.
        val view = inflater.inflate(R.layout.fragment_set_plate, container, false)
        // Holds the id of the view being looked up, for the error message if it is missing
        var missingId = R.id.btn_confirm
        val btnConfirm = ViewLookup.findChildViewById<View>(view, missingId) as FrameLayout?
        if (btnConfirm != null) {
            missingId = R.id.commit_hint
            val commitHintView = ViewLookup.findChildViewById<View>(view, missingId)
            if (commitHintView != null) {
                val commitHint = CommitHintBinding.bind(commitHintView)
                missingId = R.id.et_plate
                val etPlate = ViewLookup.findChildViewById<View>(view, missingId) as EditText?
                if (etPlate != null) {
                    missingId = R.id.scroll_content
                    val scrollContent = ViewLookup.findChildViewById<View>(view, missingId) as ScrollView?
                    if (scrollContent != null) {
                        missingId = R.id.title_bar
                        val titleBarView = ViewLookup.findChildViewById<View>(view, missingId)
                        if (titleBarView != null) {
                            val titleBar = FrSettingDetailBinding.bind(titleBarView)
                            missingId = R.id.tv_count
                            val tvCount = ViewLookup.findChildViewById<View>(view, missingId) as TextView?
                            if (tvCount != null) {
                                missingId = R.id.tv_hint
                                // tv_hint must be present even though the binding does not keep
                                // it.
                                if (ViewLookup.findChildViewById<View>(view, missingId) as TextView? != null) {
                                    return FragmentSetPlateBinding(view as LinearLayout, btnConfirm, commitHint, etPlate, scrollContent, titleBar, tvCount)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): SetPlateViewModel {
        // The key is the default-key prefix plus the class's qualified name, so each store holds
        // one instance per class.
        val provider = ModelProvider(viewModelStore, ViewModelDefaults.factoryOf(this), ViewModelDefaults.extrasOf(this))
        val modelClass = SetPlateViewModel::class
        val id = modelClass.qualifiedName
        if (id != null) {
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + id, modelClass)
        }
        // qualifiedName is null only for local and anonymous classes.
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }
}
