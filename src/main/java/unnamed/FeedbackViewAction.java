/*
 * Handles one feedback-screen event per instance, choosing the branch from actionType: 0 validates
 * and submits the form, 1 syncs the attach-log checkbox, 2 reacts to a submission result, and any
 * other value re-enables the submit button. Case 0 and case 2 form a loop: a rejected or failed
 * submit posts a FeedbackError into feedbackResult, and case 2 then turns the button back on. The
 * view model's submitting flag is set before the launch so that later clicks are not submitted.
 */
package unnamed;

import android.text.Editable;
import android.widget.TextView;

import com.lornenex.ucam.feature.about.R;

import java.util.regex.Pattern;

public final class FeedbackViewAction implements Mapper {
    public final byte actionType;
    public final FeedbackFragment fragment;

    public FeedbackViewAction(FeedbackFragment feedbackFragment, byte b) {
        this.actionType = b;
        this.fragment = feedbackFragment;
    }

    @Override
    public final Object map(Object disabled) {
        switch (this.actionType) {
            case 0:
                ((TextView) disabled).getClass();
                ((FeedbackBinding) this.fragment.getBinding()).btnSubmit.setEnabled(false);
                FeedbackViewModel feedbackViewModel = (FeedbackViewModel) this.fragment.getViewModel();
                Editable descriptionText = ((FeedbackBinding) this.fragment.getBinding()).etDescription.getText();
                String description = descriptionText != null ? descriptionText.toString() : null;
                if (description == null) {
                    description = "";
                }
                Editable contactText = ((FeedbackBinding) this.fragment.getBinding()).etContact.getText();
                String contact = contactText != null ? contactText.toString() : null;
                if (contact == null) {
                    contact = "";
                }
                if (feedbackViewModel.submitting) {
                    Logger2.log("", feedbackViewModel.logTag);
                } else {
                    Boolean attachLogValue = (Boolean) feedbackViewModel.attachLogEnabled.getValue();
                    // A missing attach-log value counts as true.
                    boolean attachLog = attachLogValue != null ? attachLogValue.booleanValue() : true;
                    kotlin.text.Regex contactPattern = FeedbackValidator.contactPattern;
                    // Carriage returns become newlines so the control-character filter below keeps
                    // them as line breaks.
                    String normalized = description.replace('\r', '\n');
                    StringBuilder builder = new StringBuilder();
                    int length = normalized.length();
                    for (int i = 0; i < length; i++) {
                        char ch = normalized.charAt(i);
                        // Keep line breaks and tabs, drop other control characters.
                        if (ch == '\n' || ch == '\t' || !Character.isISOControl(ch)) {
                            builder.append(ch);
                        }
                    }
                    String trimmedDescription = kotlin.text.StringsKt.trim((CharSequence) builder.toString()).toString();
                    Pattern pattern = Pattern.compile("");
                    String cleanDescription = pattern.matcher(trimmedDescription).replaceAll("\n\n");
                    Object validation;
                    // Checks run in a fixed order and stop at the first failure: empty, shorter
                    // than 10, longer than 500, then the contact's length and format.
                    if (cleanDescription.length() == 0) {
                        validation = new FeedbackInvalid(EmptyDescriptionError.INSTANCE);
                    } else if (cleanDescription.length() < 10) {
                        validation = new FeedbackInvalid(DescriptionTooShortError.INSTANCE);
                    } else if (cleanDescription.length() > 500) {
                        validation = new FeedbackInvalid(DescriptionTooLong.descriptionTooLong);
                    } else {
                        String trimmedContact = kotlin.text.StringsKt.trim((CharSequence) contact).toString();
                        if (trimmedContact.length() > 64) {
                            validation = new FeedbackInvalid(ContactTooLongError.INSTANCE);
                        } else if (trimmedContact.length() > 0 && !FeedbackValidator.contactPattern.matches(trimmedContact)) {
                            validation = new FeedbackInvalid(InvalidContactError.INSTANCE);
                        } else {
                            // A blank contact becomes null in the draft, which the log line below
                            // reports as hasContact=false.
                            String contactOrNull = trimmedContact.length() <= 0 ? null : trimmedContact;
                            validation = new FeedbackValid(new FeedbackDraft(cleanDescription, contactOrNull));
                        }
                    }
                    if (validation instanceof FeedbackInvalid) {
                        // Only the error's message resource is posted; case 2 shows it as a toast
                        // and re-enables the button.
                        feedbackViewModel.feedbackResult.setValue(new FeedbackError(((FeedbackInvalid) validation).error.messageRes));
                    } else {
                        if (!(validation instanceof FeedbackValid)) {
                            // Any validation object other than FeedbackInvalid or FeedbackValid
                            // ends the call with null instead of Unit.
                            BranchGuard.noBranchMatched();
                            return null;
                        }
                        FeedbackDraft draft = ((FeedbackValid) validation).draft;
                        Logger2.log("开始提交反馈 attachLog=" + attachLog + " descLen=" + draft.description.length() + " hasContact=" + (draft.contact != null), feedbackViewModel.logTag);
                        // Set before the coroutine launches, so a second click takes the
                        // submitting branch above and does nothing further.
                        feedbackViewModel.submitting = true;
                        CoroutineLaunchers.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(feedbackViewModel), null, null, new FeedbackSubmitLambda(feedbackViewModel, draft, attachLog, null), 3);
                    }
                }
                break;
            case 1:
                Boolean checked = (Boolean) disabled;
                // The checkbox is updated only when its state differs from the value. A null value
                // never equals the current state, so it unchecks the box.
                if (!Boolean.valueOf(((FeedbackBinding) this.fragment.getBinding()).cbAttachLog.isChecked()).equals(checked)) {
                    ((FeedbackBinding) this.fragment.getBinding()).cbAttachLog.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(checked, Boolean.TRUE));
                }
                break;
            case 2:
                FeedbackResult result = (FeedbackResult) disabled;
                if (!(result instanceof FeedbackError)) {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(result, FeedbackSuccess.INSTANCE)) {
                        // A null result is the value this method writes back after handling a
                        // result, so it is ignored.
                        if (result == null) {
                            break;
                        } else {
                            BranchGuard.noBranchMatched();
                            return null;
                        }
                    } else {
                        AppUtils2.showLongToastRes(R.string.feedback_submit_success);
                        ((FeedbackViewModel) this.fragment.getViewModel()).feedbackResult.setValue(null);
                        this.fragment.requireActivity().finish();
                    }
                } else {
                    ((FeedbackBinding) this.fragment.getBinding()).btnSubmit.setEnabled(true);
                    AppUtils2.showLongToastRes(((FeedbackError) result).messageRes);
                    ((FeedbackViewModel) this.fragment.getViewModel()).feedbackResult.setValue(null);
                }
                break;
            default:
                // The value itself is ignored; the button is re-enabled whatever it is.
                Boolean value = (Boolean) disabled;
                ((FeedbackBinding) this.fragment.getBinding()).btnSubmit.setEnabled(true);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
