package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is the given layout; its dialog is a SheetDialog. */
abstract class BaseBottomSheetDialogFragment(private val contentLayoutId: Int) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(contentLayoutId, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = SheetDialog(requireContext(), theme)
}
