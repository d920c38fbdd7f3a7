package com.lornenex.pro.dvr.app.ui.dialog

import androidx.fragment.app.DialogFragment

/** Base of the older app's dialog fragments that inflate their own view (LoadingDialogFrag). */
abstract class BaseAlertDialog : DialogFragment()
