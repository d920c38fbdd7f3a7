package unnamed

import com.lornenex.ucam.feature.about.R

/** A validation error of the feedback form: its message and its kind. */
open class MessageResource(@JvmField val messageRes: Int, @JvmField val kind: Byte)

object EmptyDescriptionError : MessageResource(R.string.feedback_desc_empty, 0)

object DescriptionTooShortError : MessageResource(R.string.feedback_desc_too_short, 1)

object ContactTooLongError : MessageResource(R.string.feedback_contact_too_long, 3)

object InvalidContactError : MessageResource(R.string.feedback_contact_invalid, 4)

/** The form failed validation. */
class FeedbackInvalid(@JvmField val error: MessageResource)

/** The form passed validation; draft is what gets sent. */
class FeedbackValid(@JvmField val draft: FeedbackDraft)

object FeedbackValidator {
    /** A contact is an e-mail address or a phone number. */
    @JvmField
    val contactPattern = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$|^\\+?[0-9 -]{5,20}$")
}
