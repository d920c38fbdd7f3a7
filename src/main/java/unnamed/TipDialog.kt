package unnamed

import android.app.AlertDialog
import android.content.Context

/** A message with a single confirm button; not cancelable. */
class TipDialog(context: Context) : AlertDialog(context)
