package com.lornenex.pro.dvr.app.widget

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom sheet the older app's pickers open in. */
class MyBottomSheetDialog(context: Context) : BottomSheetDialog(context)
