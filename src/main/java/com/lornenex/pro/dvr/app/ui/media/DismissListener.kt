/*
 * Adds no click handling of its own, so any click gets only the inherited
 * CommonDialog.OnDialogClickListener behavior.
 */
package com.lornenex.pro.dvr.app.ui.media

import dialog.CommonDialog

class DismissListener : CommonDialog.OnDialogClickListener()
