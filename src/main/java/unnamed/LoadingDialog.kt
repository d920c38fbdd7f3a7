package unnamed

import android.app.Dialog
import android.content.Context

/** The dialog window of LoadingDialogController (content: layout_loading_dialog). */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
