/*
 * Lets the user edit a plate number split into eight one-character boxes with a custom keyboard.
 * initToolbar builds the boxes, gives each box its position as its view id, and chains the boxes
 * so that typing a character moves focus to the next box. The presenter loads the saved number and
 * answers through showPlate, which fills the boxes and stores a KeyboardHelper in each box's tag.
 * Confirming joins the boxes in order and hands the text to the presenter, which reports back
 * through showSuccess or showFailure. Focus changes toggle the focused box's helper, tracked by a
 * shared focusedIndex.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.widget.LimitLastInputEditText
import keyboard.KeyboardHelper
import setting.SettingPlateNumberPresenter
import setting.SettingPlateNumberView
import com.lordenor.lib.utils.ToastUtils

class SettingPlateNumberFrag :
    BaseMVPFragment<SettingPlateNumberView, SettingPlateNumberPresenter>(),
    SettingPlateNumberView, () -> Unit, View.OnFocusChangeListener {


    private lateinit var container: LinearLayoutCompat
    private lateinit var keyboardView: KeyboardView
    private lateinit var confirmButton: AppCompatButton

    /**
     * Uses the view ids 0 to 7 set in initToolbar to read the boxes in order; empty boxes add
     * nothing, so boxes A, B, empty, C save "ABC".
     */
    private fun onConfirmClick(view: View) {
        val sb = StringBuilder()
        for (index in 0 until container.childCount) {
            val editText = container.findViewById<LimitLastInputEditText>(index)
            sb.append(editText.text.toString())
        }
        presenter.savePlateNumber(sb.toString())
    }

    override fun getLayoutId() = R.layout.frag_setting_plate_number

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.loadPlateNumber()
    }

    override fun createPresenter(): SettingPlateNumberPresenter {
        return SettingPlateNumberPresenter(requireContext())
    }

    override fun initToolbar() {
        super.initToolbar()
        container = findViewById<LinearLayoutCompat>(R.id.license_plate_container)
        keyboardView = findViewById(R.id.keyboard_view)
        confirmButton = findViewById(R.id.btn_confirm)
        // Eight boxes are made with ids 0 to 7, and each id doubles as the box position used by
        // every findViewById lookup below.
        for (i in 0..7) {
            //创建单个分割的EditText，一次能输1个字符
            val editText = LayoutInflater.from(
                requireContext()
            ).inflate(R.layout.layout_plate_number_editext, null) as LimitLastInputEditText
            editText.onFocusChangeListener = this
            // Zero width with weight 1 splits the container's width evenly across the boxes.
            editText.layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            editText.gravity = Gravity.CENTER
            //设置输入类型
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            editText.id = i
            KeyboardHelper.attach(requireActivity(), editText)
            container.addView(editText)
        }

        //设置输入框的数字变化
        for (i in 0..6) {
            // Only boxes 0 to 6 get a watcher, because the last box has no next box to move to.
            val current = container.getChildAt(i)
            val next = container.getChildAt(i + 1)
            (current as LimitLastInputEditText).addTextChangedListener(
                AutoAdvanceWatcher(
                    current,
                    next as LimitLastInputEditText
                )
            )
        }
        confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun invoke() {
        readPlateText()
    }

    fun readPlateText() {
        for (i in 0 until container.childCount) {
            val editText = container.findViewById<LimitLastInputEditText>(i)
            editText.text.toString()
        }
    }

    override fun showFailure() {
        ToastUtils.show(getString(R.string.alert_dvr_failure))
    }

    override fun showSuccess() {
        ToastUtils.show(getString(R.string.alert_dvr_succeed))
    }

    override fun showPlate(plateNum: String) {
        val plates: MutableList<String> = ArrayList()

        // Splits the number into single characters, e.g. "AB12" gives four entries; characters
        // past the eighth are not shown, and boxes past the text length keep their current text.
        for (i in plateNum.indices) {
            plates.add(plateNum.substring(i, i + 1))
        }
        val len = plates.size
        for (i in 0 until container.childCount) {
            val editText = container.findViewById<LimitLastInputEditText>(i)
            if (i < len) {
                editText.setText(plates[i])
            }
            // A separate helper is built for each box with its index and stored in the box's tag,
            // where onFocusChange and the lines below look it up.
            val keyboardHelper = KeyboardHelper(requireActivity(), keyboardView, container, i)
            keyboardHelper.setCallback(this)
            KeyboardHelper.attach(
                requireActivity(), editText
            )
            keyboardHelper.show()
            editText.tag = keyboardHelper
        }
        val editText = container.findViewById<LimitLastInputEditText>(0)
        editText.requestFocus()
        editText.setSelection(0)
        (editText.tag as KeyboardHelper?)?.setVisible(true)
    }

    inner class AutoAdvanceWatcher(
        current: LimitLastInputEditText,
        next: LimitLastInputEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Fires when the box holds exactly one character, e.g. after typing into an empty box,
            // and hands focus to the next box.
            if (s.length == 1) {
                //移动下一个输入框
                current.clearFocus()
                next.requestFocus()
                next.setSelection(0)

                //读取输入框中的内容
                for (i in 0 until container.childCount) {
                    val editText = container.findViewById<LimitLastInputEditText>(i)
                    editText.text.toString()
                }

            }
        }

        override fun afterTextChanged(s: Editable) {}
        private val current: LimitLastInputEditText
        private val next: LimitLastInputEditText

        init {
            this.current = current
            this.next = next
        }
    }

    companion object {
        const val TAG: String = "SettingPlateNumberFrag"

        /**
         * Shared by all instances: 0 means the first box last took focus, and 1 means some other
         * box did.
         */
        var focusedIndex = 0

    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        val pIndex = view?.id != 0
        // Focus moving inside the same group is ignored, e.g. from box 2 to box 3 focusedIndex
        // stays 1 and nothing changes; only crossing between box 0 and the other boxes toggles a
        // helper.
        if (focusedIndex == if (pIndex) 1 else 0) return
        val tag: Any? = view?.tag
        focusedIndex = if (pIndex) 1 else 0
        (tag as KeyboardHelper?)?.setVisible(!pIndex)
    }

}
