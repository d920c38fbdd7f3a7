/*
 * Shows a message dialog whose content and layout come entirely from a CommonMessageBean. The init
 * block inflates the layout and packs its views into a LayoutCommonMessageBinding. The overridden
 * getters then hand the root, panel and content views to BottomSheetPresentation. setupViews reads
 * the bean to fill the title, subtitle, text, image or input box, the footer toggle and the two
 * buttons, and chooses between a centered card and bottom placement. Click handling is delegated
 * to LabelClickListener and ButtonClickListener instances built with this dialog and an index. All
 * dismiss listeners run through one wrapper registered with the base.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.roundview.RoundFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import com.lornenex.core.R
import com.lornenex.core.dialog.commonmessage.CommonMessageBean

/**
 * A null message makes setupViews dismiss the dialog before any view is filled.
 */
class CommonMessageDialog(
    context: Context,
    val message: CommonMessageBean?,
    val positiveText: OnDismissCallback?,
    val negativeText: ScrollCommand?
) : BottomSheetPresentation(context) {
    
    private val tag = "CommonMessageDialog"
    /**
     * Holds every listener passed to setOnDismissListener since the last null call; the base class
     * only ever sees the single wrapper that loops over this list.
     */
    private val dismissListeners = ArrayList<DialogInterface.OnDismissListener>()
    /**
     * State of the footer toggle: copied from message.autoDismiss when the footer row is shown,
     * and it picks the yes or no icon.
     */
    var iv_no_reminder = false
    /**
     * These lateinit fields are only assigned at the start of setupViews, so reading them earlier,
     * for example calling togglePasswordVisibility before setup, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvContent: AppCompatTextView
    lateinit var ivContent: AppCompatImageView
    lateinit var rflContent: RoundFrameLayout
    lateinit var etContent: AppCompatEditText
    lateinit var btnEnd: AppCompatTextView
    lateinit var btnStart: AppCompatTextView
    val binding: LayoutCommonMessageBinding

    init {
        // Binds the views of the layout; the first missing view fails with its resource name
        val view = LayoutInflater.from(context).inflate(R.layout.layout_common_message, null, false)
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnEnd = requireView<AppCompatTextView>(R.id.btn_end)
        val btnStart = requireView<AppCompatTextView>(R.id.btn_start)
        val etContent = requireView<AppCompatEditText>(R.id.et_content)
        val ivClose = requireView<AppCompatImageView>(R.id.iv_close_top_right)
        // The view is looked up as a ShapeableImageView but stored in the binding, and later in
        // ivContent, as an AppCompatImageView, its superclass.
        val ivContent = requireView<ShapeableImageView>(R.id.iv_content)
        val ivNoReminder = requireView<AppCompatImageView>(R.id.iv_no_reminder)
        val ivPasswordToggle = requireView<AppCompatImageView>(R.id.iv_password_toggle)
        val llPanel = requireView<LinearLayoutCompat>(R.id.layout_panel)
        val llNoReminder = requireView<LinearLayout>(R.id.ll_no_reminder)
        // The root is the inflated view itself, not a child, so the cast fails if the layout's top
        // element is not a LinearLayoutCompat.
        val rlRoot = view as LinearLayoutCompat
        val rflContent = requireView<RoundFrameLayout>(R.id.rfl_content)
        val tvChildTitle = requireView<AppCompatTextView>(R.id.tv_child_title)
        val tvContent = requireView<AppCompatTextView>(R.id.tv_content)
        val tvNoReminder = requireView<AppCompatTextView>(R.id.tv_no_reminder)
        val tvTitle = requireView<AppCompatTextView>(R.id.tv_title)
        // The root view is passed in two argument positions, so it is reachable through both
        // binding.rml_root and binding.rlRoot as used by the getters below.
        binding = LayoutCommonMessageBinding(
            rlRoot, btnEnd, btnStart, etContent, ivClose, ivContent,
            ivNoReminder, ivPasswordToggle, llPanel, llNoReminder, rlRoot, rflContent,
            tvChildTitle, tvContent, tvNoReminder, tvTitle
        )
        // Clears the list and installs the wrapper, so dismissal always dispatches through
        // dismissListeners; this works only because dismissListeners is declared above this init
        // block and is already initialized here.
        setOnDismissListener(null)
        // binding is assigned above, so any getter reached from here returns a bound view.
        initLayout()
    }

    override fun createRootView(): View {
        return binding.rml_root
    }

    override fun getPanelView(): View {
        return binding.llPanel
    }

    override fun getContentView(): View {
        return binding.rlRoot
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getGravity(): Int {
        // The bean's buttonSize is used as the window gravity, with Gravity.BOTTOM when there is
        // no message; setupViews compares the same value with Gravity.CENTER.
        return message?.buttonSize ?: Gravity.BOTTOM
    }

    override fun setupViews() {
        val tvTitle = binding.tvTitle
        val llPanel = binding.llPanel
        val rlRoot = binding.rlRoot
        
        tvContent = binding.tvContent
        ivContent = binding.ivContent
        rflContent = binding.rflContent
        etContent = binding.etContent
        btnEnd = binding.btnEnd
        btnStart = binding.btnStart
        
        if (message == null) {
            dismiss()
            return
        }
        
        val positiveButtonId = message.positiveButtonId
        val neutralButtonId = message.neutralButtonId
        // True when neutralColor equals 1, which later hides btnStart, leaving only btnEnd.
        val negativeButtonId = message.neutralColor == 1
        val iv_close_top_right = binding.ivClose
        iv_close_top_right.visibility = if (message.showMessage) View.VISIBLE else View.GONE
        // The same listener classes are reused with an index argument: LabelClickListener gets 0
        // here, 1 for btnEnd and 2 for btnStart; ButtonClickListener gets 0 for the root, 1 for
        // the footer row and 2 for the password toggle.
        AppUtils2.setClickAction(iv_close_top_right, LabelClickListener(this, 0))
        rlRoot.setOnClickListener(ButtonClickListener(this, 0))
        // The panel has its own listener, so taps inside the panel are consumed there and do not
        // reach the root's listener.
        llPanel.setOnClickListener(DownloadClickListener(1))
        KeyboardUtils.hideSoftInput(etContent)
        tvTitle.text = message.title
        tvTitle.visibility = if (!message.title.isNullOrBlank()) View.VISIBLE else View.GONE
        val tv_child_title = binding.tvChildTitle
        // positiveButtonId is passed to setText(Int) as a string resource id; a null id hides the
        // subtitle.
        positiveButtonId?.let { tv_child_title.setText(it) }
        tv_child_title.visibility = if (positiveButtonId != null) View.VISIBLE else View.GONE
        
        // A negative positiveColor means no length limit. The filter is set before the text
        // because a TextView applies filters on setText but not to text it already shows; with
        // positiveColor 10, a 25-character positiveText is shown as its first 10 characters.
        if (message.positiveColor >= 0) {
            tvContent.filters = arrayOf(InputFilter.LengthFilter(message.positiveColor))
        }
        tvContent.ellipsize = TextUtils.TruncateAt.END
        tvContent.gravity = message.titleSize
        tvContent.text = message.positiveText
        if (message.showIcon) {
            tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        }
        if (message.maxLines > 0) {
            // maxLines is applied as a maximum height in pixels, and only when it is positive.
            tvContent.maxHeight = message.maxLines
        }
        
        val ll_no_reminder = binding.llNoReminder
        // The footer row is shown only when dismissOnTouchOutside is set.
        if (!message.dismissOnTouchOutside) {
            ll_no_reminder.visibility = View.GONE
        } else {
            ll_no_reminder.visibility = View.VISIBLE
            iv_no_reminder = message.autoDismiss
            val tv_no_reminder = binding.tvNoReminder
            // A null or blank footerText, for example "  ", falls back to the dialog_no_reminder
            // string; any other text is used as given.
            var footerText = message.footerText
            if (footerText != null) {
                footerText = if (footerText.isNullOrBlank()) null else footerText
                footerText = if (footerText == null) {
                    context.getString(R.string.dialog_no_reminder)
                } else {
                    footerText
                }
            } else {
                footerText = context.getString(R.string.dialog_no_reminder)
            }
            tv_no_reminder.text = footerText
            binding.ivNoReminder.setImageResource(
                if (iv_no_reminder) R.mipmap.dialog_yes_reminders
                else R.mipmap.dialog_no_reminders
            )
            ll_no_reminder.setOnClickListener(ButtonClickListener(this, 1))
        }
        
        // Same rule as the text view: a negative negativeColor means no limit, and the filter is
        // set before setText so the prefilled text is truncated too.
        if (message.negativeColor >= 0) {
            etContent.filters = arrayOf(InputFilter.LengthFilter(message.negativeColor))
        }
        etContent.ellipsize = TextUtils.TruncateAt.END
        etContent.gravity = message.messageSize
        etContent.hint = message.neutralText
        etContent.setText(message.negativeText)
        // This inputType is overwritten by togglePasswordVisibility when the password toggle is
        // shown.
        etContent.inputType = message.inputType
        // All three content views are hidden first, and the when below re-shows them by mode; a
        // gravity value outside 1 to 5 leaves all three hidden.
        ivContent.visibility = View.GONE
        tvContent.visibility = View.GONE
        rflContent.visibility = View.GONE
        
        // Mode 1 shows text, 2 the input box, 3 an image, 4 text plus input, and 5 image plus
        // text. Text appears only if positiveText is not blank, and the image only if
        // neutralButtonId, a drawable resource id, is non-null.
        when (message.gravity) {
            1 -> {
                tvContent.visibility = if (!message.positiveText.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            2 -> {
                rflContent.visibility = View.VISIBLE
            }
            3 -> {
                ivContent.visibility = if (neutralButtonId != null) View.VISIBLE else View.GONE
                if (neutralButtonId != null) {
                    ivContent.setImageResource(neutralButtonId)
                }
            }
            4 -> {
                tvContent.visibility = if (!message.positiveText.isNullOrBlank()) View.VISIBLE else View.GONE
                rflContent.visibility = View.VISIBLE
            }
            5 -> {
                ivContent.visibility = if (neutralButtonId != null) View.VISIBLE else View.GONE
                if (neutralButtonId != null) {
                    ivContent.setImageResource(neutralButtonId)
                }
                tvContent.visibility = if (!message.positiveText.isNullOrBlank()) View.VISIBLE else View.GONE
            }
        }
        
        // When the footer row and the text are both visible, the text gets an 8dp bottom margin.
        if (message.dismissOnTouchOutside && tvContent.visibility == View.VISIBLE) {
            val contentView = tvContent
            val marginLayoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
            contentView.layoutParams = marginLayoutParams
        }
        
        // The edit box accepts input only in the modes that show the input box, 2 and 4.
        etContent.isEnabled = rflContent.visibility == View.VISIBLE
        val useEditText = rflContent.visibility == View.VISIBLE
        // A centered dialog becomes a rounded card that fills the width, less 40dp on each side.
        // Bottom placement pads the root for insets instead, with the last argument differing
        // between the input and non-input cases. With the input box, the keyboard is always shown
        // when showTitle is set and hidden otherwise, and the window resizes for it.
        if (message.buttonSize == Gravity.CENTER) {
            rlRoot.gravity = Gravity.CENTER
            llPanel.setBackgroundResource(R.drawable.common_bg_white_radius20)
            val offset = context.resources.getDimensionPixelSize(R.dimen.dp_40)
            val layoutParams = llPanel.layoutParams as LinearLayoutCompat.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.marginStart = offset
            layoutParams.marginEnd = offset
            llPanel.layoutParams = layoutParams
        } else {
            rlRoot.gravity = Gravity.BOTTOM
            if (useEditText) {
                InsetsUtils.applyInsetsPadding(rlRoot, false, false, false, true, 527)
                window?.setSoftInputMode(
                    (if (!message.showTitle) WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    else WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            } else {
                InsetsUtils.applyInsetsPadding(rlRoot, false, false, false, true, 519)
            }
        }
        
        val iv_password_toggle = binding.ivPasswordToggle
        // The eye toggle appears only with the input box and showButtons; the end padding then
        // grows from dp_20 to dp_50 so the text does not run under the icon.
        val showButton = rflContent.visibility == View.VISIBLE && message.showButtons
        iv_password_toggle.visibility = if (showButton) View.VISIBLE else View.GONE
        val paddingEndRes = if (showButton) INPUT_PADDING_END_WITH_TOGGLE else INPUT_PADDING_END
        val end = context.resources.getDimensionPixelSize(paddingEndRes)
        etContent.setPaddingRelative(
            etContent.paddingStart,
            etContent.paddingTop,
            end,
            etContent.paddingBottom
        )
        if (showButton) {
            // The password always starts hidden: this call replaces the bean's inputType with a
            // text password type and sets the eye-off icon.
            passwordVisible = false
            togglePasswordVisibility(false)
            iv_password_toggle.setOnClickListener(ButtonClickListener(this, 2))
        }
        
        if (rflContent.visibility == View.VISIBLE && message.showTitle) {
            val input = etContent
            input.postDelayed(AutoScrollRunnable(input, 15), 300)
        }
        
        btnEnd.text = message.extraText
        AppUtils2.setClickAction(btnEnd, LabelClickListener(this, 1))
        message.endButtonBackground?.let { btnEnd.setBackgroundResource(it) }
        message.endButtonTextColor?.let { btnEnd.setTextColor(btnEnd.context.getColor(it)) }
        
        btnStart.text = message.hintText
        // Uses negativeButtonId, which is true when neutralColor is 1.
        btnStart.visibility = if (negativeButtonId) View.GONE else View.VISIBLE
        AppUtils2.setClickAction(btnStart, LabelClickListener(this, 2))
        message.startButtonBackground?.let { btnStart.setBackgroundResource(it) }
        message.startButtonTextColor?.let { btnStart.setTextColor(btnStart.context.getColor(it)) }
        
        setCancelable(message.cancelable)
        // Modes 2 and 4 are the ones showing the input box. TaskRunnable is posted only with
        // showTitle and prefilled text of 1 to 20 characters; for example "abc" posts it, while an
        // empty or 21-character text does not.
        if (message.gravity == 2 || message.gravity == 4) {
            val editText = message.negativeText
            if (message.showTitle && 
                !editText.isNullOrEmpty() && 
                editText.length <= 20) {
                val input = etContent
                input.post(TaskRunnable(input, 18))
            }
        }
    }

    /**
     * Changing inputType can move the cursor, so its position is read first and restored
     * afterwards. A missing selection (-1) is coerced to 0, and the restored position is clamped
     * to the current text length.
     */
    fun togglePasswordVisibility(visible: Boolean) {
        passwordVisible = visible
        val cursorPos = etContent.selectionEnd.coerceAtLeast(0)
        etContent.inputType =
            if (visible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.ivPasswordToggle.apply {
            setImageResource(if (visible) R.mipmap.ic_eye_on else R.mipmap.ic_eye_off)
            contentDescription = this@CommonMessageDialog.context.getString(
                if (visible) R.string.core_password_toggle_hide else R.string.core_password_toggle_show
            )
        }
        etContent.setSelection(cursorPos.coerceAtMost(etContent.text?.length ?: 0))
    }

    /**
     * Tracks the toggle state; it is set to false in setupViews and updated on every
     * togglePasswordVisibility call.
     */
    var passwordVisible = false

    /**
     * A non-null listener is appended, duplicates included, so a listener added twice runs twice;
     * null clears them all. Each call re-registers the wrapper, which calls the listeners in the
     * order they were added and passes this dialog.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) {
            dismissListeners.add(listener)
        } else {
            dismissListeners.clear()
        }
        super.setOnDismissListener { dismissListeners.forEach { it.onDismiss(this) } }
    }

    /**
     * Dimension resource ids, resolved to pixels in setupViews, for the edit box's end padding
     * without and with the eye toggle.
     */
    companion object {
        @JvmField
        val INPUT_PADDING_END = R.dimen.dp_20

        @JvmField
        val INPUT_PADDING_END_WITH_TOGGLE = R.dimen.dp_50
    }
}
