package unnamed

import android.view.View
import android.widget.CompoundButton

/** The feedback page's clicks: 0 back, 1 and 2 toggle the log attachment, 3 the FAQ page. */
class FeedbackClickListener(private val fragment: FeedbackFragment, private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind.toInt()) {
            0 -> fragment.requireActivity().finish()
            1, 2 -> fragment.binding.cbAttachLog.toggle()
            else -> AboutViewModel(fragment.requireActivity().application).openFaq()
        }
    }
}

/** The attachment checkbox toggles itself; the check-change listener carries the value. */
class CheckBoxClickListener(private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}

/** Passes the attachment checkbox's state to the view model. */
class AttachLogCheckedListener(private val fragment: FeedbackFragment, private val kind: Byte) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.setAttachLog(isChecked)
    }
}

/** A click listener that hands the clicked view to a Mapper. */
class ClickListenerAdapter(private val action: Mapper, private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        action.map(v)
    }
}
