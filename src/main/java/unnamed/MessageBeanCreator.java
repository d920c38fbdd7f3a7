package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lornenex.core.dialog.commonmessage.CommonMessageBean;

/**
 * Parcelable creator; kind 4 reads a CommonMessageBean in the order writeToParcel writes it.
 */
public final class MessageBeanCreator implements Parcelable.Creator<CommonMessageBean> {
    public final byte kind;

    public MessageBeanCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public CommonMessageBean createFromParcel(Parcel in) {
        int iconResId = in.readInt();
        int gravity = in.readInt();
        CharSequence title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence positive = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence negative = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence neutral = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence hint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        CharSequence extra = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        Integer imageResId = in.readInt() == 0 ? null : in.readInt();
        int titleSize = in.readInt();
        int messageSize = in.readInt();
        int buttonSize = in.readInt();
        boolean cancelable = in.readInt() != 0;
        int positiveColor = in.readInt();
        int negativeColor = in.readInt();
        int neutralColor = in.readInt();
        boolean showIcon = in.readInt() != 0;
        int maxLines = in.readInt();
        boolean showTitle = in.readInt() != 0;
        boolean showMessage = in.readInt() != 0;
        boolean showButtons = in.readInt() != 0;
        Integer positiveId = in.readInt() == 0 ? null : in.readInt();
        Integer negativeId = in.readInt() == 0 ? null : in.readInt();
        Integer neutralId = in.readInt() == 0 ? null : in.readInt();
        Integer closeId = in.readInt() == 0 ? null : in.readInt();
        boolean dismissOnTouchOutside = in.readInt() != 0;
        CharSequence footer = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        boolean autoDismiss = in.readInt() != 0;
        CommonMessageBean bean = new CommonMessageBean(iconResId, gravity, title, message, positive, negative, neutral, hint, extra,
                imageResId, titleSize, messageSize, buttonSize, cancelable, positiveColor, negativeColor, neutralColor,
                showIcon, maxLines, showTitle, showMessage, showButtons, positiveId, negativeId, neutralId, closeId,
                dismissOnTouchOutside, footer, autoDismiss);
        bean.setInputType(in.readInt());
        bean.setEndButtonBackground(in.readInt() == 0 ? null : in.readInt());
        bean.setEndButtonTextColor(in.readInt() == 0 ? null : in.readInt());
        bean.setStartButtonBackground(in.readInt() == 0 ? null : in.readInt());
        bean.setStartButtonTextColor(in.readInt() == 0 ? null : in.readInt());
        return bean;
    }

    @Override
    public CommonMessageBean[] newArray(int size) {
        return new CommonMessageBean[size];
    }
}
