package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's themed dialogs.
 */
open class BaseDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId)
