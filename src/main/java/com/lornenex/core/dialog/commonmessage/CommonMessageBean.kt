/*
 * Holds every setting for a common message dialog as mutable properties and writes them into an
 * Android Parcel, so the bean can travel in an Intent or Bundle. The constructor fills the core
 * fields, while inputType and the four button colours start from their initialisers and can only
 * be set afterwards. writeToParcel fixes a strict field order, and CREATOR hands reconstruction to
 * MessageBeanCreator, which has to read that same order back. Text goes through TextUtils,
 * booleans go as 1 or 0, and nullable Ints go as a presence flag followed by the value.
 */
package com.lornenex.core.dialog.commonmessage

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import unnamed.MessageBeanCreator

class CommonMessageBean : Parcelable {
    var iconResId: Int
    var gravity: Int
    var title: CharSequence?
    var message: CharSequence?
    var positiveText: CharSequence?
    var negativeText: CharSequence?
    var neutralText: CharSequence?
    var hintText: CharSequence?
    var extraText: CharSequence?
    val imageResId: Int?
    var titleSize: Int
    var messageSize: Int
    var buttonSize: Int
    var cancelable: Boolean
    var positiveColor: Int
    var negativeColor: Int
    var neutralColor: Int
    var showIcon: Boolean
    var maxLines: Int
    var showTitle: Boolean
    var showMessage: Boolean
    /**
     * showButtons, imageResId and the four button ids are read-only after construction, so
     * changing them needs a new bean.
     */
    val showButtons: Boolean
    val positiveButtonId: Int?
    val negativeButtonId: Int?
    val neutralButtonId: Int?
    val closeButtonId: Int?
    var dismissOnTouchOutside: Boolean
    var footerText: CharSequence?
    var autoDismiss: Boolean

    /** Input type of the edit box (input modes). */
    var inputType: Int = android.text.InputType.TYPE_CLASS_TEXT
    /** Optional background and text colour resources of the end and start buttons. */
    var endButtonBackground: Int? = null
    var endButtonTextColor: Int? = null
    var startButtonBackground: Int? = null
    var startButtonTextColor: Int? = null

    /**
     * The names the dialog's builders use for the fields CommonMessageDialog shows: the content in
     * positiveText (its gravity in titleSize), the end button in extraText, the start one in hintText.
     */
    var content: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }
    /**
     * These accessors share storage with their underlying fields, so setting content also
     * overwrites positiveText, and each value is parcelled only once, in the underlying field's
     * slot.
     */
    var contentGravity: Int
        get() = titleSize
        set(value) { titleSize = value }
    var confirmText: CharSequence?
        get() = extraText
        set(value) { extraText = value }
    var cancelText: CharSequence?
        get() = hintText
        set(value) { hintText = value }

    /**
     * The order of writes is the wire format: inserting, removing or reordering a write shifts
     * every later value, so any change here must be mirrored on the read side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconResId)
        parcel.writeInt(gravity)
        // TextUtils.writeToParcel handles a null CharSequence itself, so the text fields need no
        // separate presence flag.
        TextUtils.writeToParcel(title, parcel, flags)
        TextUtils.writeToParcel(message, parcel, flags)
        TextUtils.writeToParcel(positiveText, parcel, flags)
        TextUtils.writeToParcel(negativeText, parcel, flags)
        TextUtils.writeToParcel(neutralText, parcel, flags)
        TextUtils.writeToParcel(hintText, parcel, flags)
        TextUtils.writeToParcel(extraText, parcel, flags)
        // Example: a null imageResId writes just 0, while imageResId 7 writes 1 and then 7, so
        // this slot takes one or two ints and the reader must check the flag first.
        if (imageResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageResId!!)
        }
        parcel.writeInt(titleSize)
        parcel.writeInt(messageSize)
        parcel.writeInt(buttonSize)
        // Booleans are stored as ints, with true as 1 and false as 0.
        parcel.writeInt(if (cancelable) 1 else 0)
        parcel.writeInt(positiveColor)
        parcel.writeInt(negativeColor)
        parcel.writeInt(neutralColor)
        parcel.writeInt(if (showIcon) 1 else 0)
        parcel.writeInt(maxLines)
        parcel.writeInt(if (showTitle) 1 else 0)
        parcel.writeInt(if (showMessage) 1 else 0)
        parcel.writeInt(if (showButtons) 1 else 0)
        // Each of the four button ids uses the same one-or-two-int flag scheme as imageResId.
        if (positiveButtonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positiveButtonId!!)
        }
        if (negativeButtonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(negativeButtonId!!)
        }
        if (neutralButtonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(neutralButtonId!!)
        }
        if (closeButtonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(closeButtonId!!)
        }
        parcel.writeInt(if (dismissOnTouchOutside) 1 else 0)
        TextUtils.writeToParcel(footerText, parcel, flags)
        parcel.writeInt(if (autoDismiss) 1 else 0)
        // inputType and the button colours come after autoDismiss. They are not constructor
        // parameters, so what gets parcelled is whatever was assigned after construction, or else
        // their initialisers.
        parcel.writeInt(inputType)
        // The button colours use the same flag-then-value scheme as imageResId.
        for (colour in arrayOf(endButtonBackground, endButtonTextColor, startButtonBackground, startButtonTextColor)) {
            if (colour == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(colour)
            }
        }
    }

    /**
     * 0 declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonMessageBean> = MessageBeanCreator(4.toByte())
    }


    /**
     * Copies each argument into its field under a different name: positiveButtonText goes to
     * positiveText, showButton to showButtons, and hintTFDS, extraTFDS and footerTFDS to hintText,
     * extraText and footerText.
     */
    constructor(
        iconResId: Int,
        gravity: Int,
        title: CharSequence?,
        message: CharSequence?,
        positiveButtonText: CharSequence?,
        negativeButtonText: CharSequence?,
        neutralButtonText: CharSequence?,
        hintTFDS: CharSequence?,
        extraTFDS: CharSequence?,
        imageResId: Int?,
        titleSize: Int,
        messageSize: Int,
        buttonSize: Int,
        cancelable: Boolean,
        positiveButtonColor: Int,
        negativeButtonColor: Int,
        neutralButtonColor: Int,
        showIcon: Boolean,
        maxLines: Int,
        showTitle: Boolean,
        showMessage: Boolean,
        showButton: Boolean,
        positiveButtonID: Int?,
        negativeButtonID: Int?,
        neutralButtonID: Int?,
        closeButtonID: Int?,
        dismissOnTouchOutside: Boolean,
        footerTFDS: CharSequence?,
        autoDismiss: Boolean,
    ) {
        this.iconResId = iconResId
        this.gravity = gravity
        this.title = title
        this.message = message
        this.positiveText = positiveButtonText
        this.negativeText = negativeButtonText
        this.neutralText = neutralButtonText
        this.hintText = hintTFDS
        this.extraText = extraTFDS
        this.imageResId = imageResId
        this.titleSize = titleSize
        this.messageSize = messageSize
        this.buttonSize = buttonSize
        this.cancelable = cancelable
        this.positiveColor = positiveButtonColor
        this.negativeColor = negativeButtonColor
        this.neutralColor = neutralButtonColor
        this.showIcon = showIcon
        this.maxLines = maxLines
        this.showTitle = showTitle
        this.showMessage = showMessage
        this.showButtons = showButton
        this.positiveButtonId = positiveButtonID
        this.negativeButtonId = negativeButtonID
        this.neutralButtonId = neutralButtonID
        this.closeButtonId = closeButtonID
        this.dismissOnTouchOutside = dismissOnTouchOutside
        this.footerText = footerTFDS
        this.autoDismiss = autoDismiss
    }

}
