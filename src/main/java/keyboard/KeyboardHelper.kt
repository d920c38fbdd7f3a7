package keyboard

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import com.lornenex.pro.dvr.app.R

/**
 * The on-screen key panel of one plate box: shown for the box at index 0 (the region prefix),
 * hidden for the others, which take the system keyboard. A key typed in the panel goes into the
 * box and the callback runs.
 */
@Suppress("DEPRECATION")
class KeyboardHelper(
    private val activity: Activity,
    private val keyboardView: KeyboardView,
    private val container: LinearLayoutCompat,
    private val index: Int
) {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun show() {
        // The boxes share one panel: the later boxes' helpers leave box 0's keys and listener on it.
        if (index != 0) return setVisible(false)
        keyboardView.keyboard = Keyboard(activity, R.xml.plate_prefixes)
        keyboardView.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                val box = container.findViewById<EditText>(index) ?: return
                box.setText(primaryCode.toChar().toString())
                callback?.invoke()
            }

            override fun onPress(primaryCode: Int) {}
            override fun onRelease(primaryCode: Int) {}
            override fun onText(text: CharSequence?) {}
            override fun swipeLeft() {}
            override fun swipeRight() {}
            override fun swipeDown() {}
            override fun swipeUp() {}
        })
        setVisible(true)
    }

    fun setVisible(visible: Boolean) {
        keyboardView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(keyboardView.windowToken, 0)
        }
    }

    companion object {
        /** The box keeps its cursor and takes typed text; the system keyboard opens only on tap. */
        @JvmStatic
        fun attach(activity: Activity, editText: EditText) {
            editText.showSoftInputOnFocus = false
            editText.setOnClickListener {
                val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        }
    }
}
