/*
 * Rebuilds parcelled objects, with one creator instance per type code: the byte given to the
 * constructor picks, in both createFromParcel and newArray, which shape is read and which array
 * type is made. Codes 0 through 12 read straight from the Parcel in a fixed order, sometimes
 * through the target's own constructor or creator, so each read must mirror its writer. Codes 13
 * through 28 and the default read a headed object instead: CloseableUtil.validateObjectHeader
 * gives an end position, tagged fields are read in any order until that position, and ensureAtEnd
 * is then called with it. Any code outside 0–28 builds a zac.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.session.legacy.RatingCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.material.datepicker.SingleDateSelector;
import com.lornenex.core.bean.RelativeMargin;
import com.lornenex.core.bean.RelativePadding;
import com.lornenex.core.bean.SimpleAddressBean;
import com.lornenex.core.bean.SimpleLocationBean;
import com.lornenex.core.bean.WebTitleMode;
import com.lornenex.core.bean.WebType;
import com.lornenex.core.bean.WidthHeight;

import java.util.ArrayList;
import java.util.HashMap;

/** Creates one of several parcelable types, selected by the type given to the constructor. */
public final class MultiParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed for the creator's life. As a byte it spans -128 to 127, and every value outside 0–28,
     * negatives included, takes the default branch in both methods.
     */
    public final byte type;

    public MultiParcelableCreator(byte type) {
        this.type = type;
    }

    /**
     * Dispatches on type. Each branch consumes only its own object's bytes, so the parcel's
     * position afterwards depends on which branch ran.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Declared outside the switch so it starts false for every call. Only code 11 reads or
        // sets it.
        boolean flag = false;
        switch (this.type) {
            case 0: {
                // The style int must be read before the float because parcel reads follow the
                // writer's order. Both values go to the media3 legacy RatingCompat.
                int ratingStyle = parcel.readInt();
                return new RatingCompat(ratingStyle, parcel.readFloat());
            }
            case 1: {
                // Same two reads as code 0, but builds the support-library RatingCompat.
                int ratingStyle = parcel.readInt();
                return new android.support.v4.media.RatingCompat(ratingStyle, parcel.readFloat());
            }
            case 2: {
                // Four ints are read in left, top, right, bottom order into locals, then copied
                // into the new object's public fields.
                int left = parcel.readInt();
                int top = parcel.readInt();
                int right = parcel.readInt();
                int bottom = parcel.readInt();
                RelativeMargin margin = new RelativeMargin();
                margin.left = left;
                margin.top = top;
                margin.right = right;
                margin.bottom = bottom;
                return margin;
            }
            case 3: {
                // Same four-int layout as code 2, copied into a RelativePadding.
                int left = parcel.readInt();
                int top = parcel.readInt();
                int right = parcel.readInt();
                int bottom = parcel.readInt();
                RelativePadding padding = new RelativePadding();
                padding.left = left;
                padding.top = top;
                padding.right = right;
                padding.bottom = bottom;
                return padding;
            }
            case 4:
                // The whole Requirements value comes from a single int.
                return new Requirements(parcel.readInt());
            case 5: {
                // The receiver exists before the binder is read. When the parcel holds a null
                // binder, its a stays null.
                ResultReceiver receiver = new ResultReceiver();
                IBinder binder = parcel.readStrongBinder();
                ResultReceiverInterface callback = null;
                if (binder != null) {
                    // Use the local implementation when the binder lives in this process, else wrap it in a proxy
                    IInterface local = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR);
                    if (local instanceof ResultReceiverInterface) {
                        callback = (ResultReceiverInterface) local;
                    } else {
                        // For a binder that is not local, a new ResultReceiverProxy becomes the
                        // callback and keeps the binder in its remote field.
                        ResultReceiverProxy proxy = new ResultReceiverProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                receiver.a = callback;
                return receiver;
            }
            case 6: {
                // Four strings and then two doubles, in exactly this order. Swapping any two reads
                // would shift every later value.
                String name = parcel.readString();
                String address = parcel.readString();
                String city = parcel.readString();
                String district = parcel.readString();
                double latitude = parcel.readDouble();
                double longitude = parcel.readDouble();
                SimpleAddressBean bean = new SimpleAddressBean();
                bean.name = name;
                bean.address = address;
                bean.city = city;
                bean.district = district;
                bean.latitude = latitude;
                bean.longitude = longitude;
                return bean;
            }
            case 7: {
                // An int marker comes first. 0 means no address; any other value means
                // SimpleAddressBean.CREATOR reads the bean inline from this same parcel.
                SimpleAddressBean address = parcel.readInt() == 0 ? null : (SimpleAddressBean) SimpleAddressBean.CREATOR.createFromParcel(parcel);
                ArrayList addressList = null;
                // A second marker guards the list: 0 leaves addressList null, otherwise a size int
                // follows. Example: marker 1 and size 2 lead to two readParcelable calls using
                // SimpleLocationBean's class loader. A negative size makes new ArrayList throw
                // IllegalArgumentException.
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    addressList = new ArrayList<>(size);
                    // The loop tests with !=, so size 0 reads no entries and yields an empty,
                    // non-null list.
                    for (int index = 0; index != size; index++) {
                        addressList.add(parcel.readParcelable(SimpleLocationBean.class.getClassLoader()));
                    }
                }
                SimpleLocationBean location = new SimpleLocationBean();
                location.address = address;
                location.addressList = addressList;
                return location;
            }
            case 8: {
                SingleDateSelector selector = new SingleDateSelector();
                // readValue may return null, which is stored as is. A stored value of another type
                // makes the Long cast throw ClassCastException.
                selector.a = (Long) parcel.readValue(Long.class.getClassLoader());
                return selector;
            }
            case 9:
                // StreamKey's constructor reads its own fields from the parcel.
                return new StreamKey(parcel);
            case 10:
                // The only thing read is a name string, which WebTitleMode.valueOf turns into the
                // result.
                return WebTitleMode.valueOf(parcel.readString());
            case 11: {
                String string = parcel.readString();
                int index = parcel.readInt();
                // The boolean travels as an int. Example: 0 leaves flag false, while 1 or -1 both
                // make it true.
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                return new WebType(string, index, flag);
            }
            case 12: {
                // Width is read before height, matching the order in which they are copied.
                int width = parcel.readInt();
                int height = parcel.readInt();
                WidthHeight size = new WidthHeight();
                size.width = width;
                size.height = height;
                return size;
            }
            case 13: {
                // From here on, each field starts with an int header. Casting it to char keeps the
                // low 16 bits as the field id, so 0x00080002 gives id 2. The whole header goes to
                // the CloseableUtil helper that reads that field.
                int end = CloseableUtil.validateObjectHeader(parcel);
                int kind = 0;
                int version = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                // Reading stops at end, so fields may come in any order. A repeated id overwrites
                // the earlier value, and a missing id leaves its default of 0 or null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        parcelFileDescriptor = (ParcelFileDescriptor) CloseableUtil.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    } else if (fieldId != 3) {
                        // Any id other than 1, 2 or 3 is passed with its header to
                        // skipUnknownField, and the loop goes on.
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        kind = CloseableUtil.readInt(parcel, header);
                    }
                }
                // Called with the same end once the loop exits, before the object is built.
                CloseableUtil.ensureAtEnd(parcel, end);
                // Field 3, kind, is read last in the switch but passed last after the descriptor.
                // The constructor order is version, descriptor, kind.
                return new BitmapTeleporter(version, parcelFileDescriptor, kind);
            }
            case 14: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                // Id 1 is the uid and id 2 the package name. Without them the identity gets 0 and
                // null.
                int uid = 0;
                String packageName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        uid = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        packageName = CloseableUtil.createString(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new ClientIdentity(uid, packageName);
            }
            case 15: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int status = 0;
                boolean available = false;
                // Id 1 is a boolean and id 2 an int. The constructor takes the boolean first.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        available = CloseableUtil.readBoolean(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        status = CloseableUtil.readInt(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new ModuleAvailabilityResponse(available, status);
            }
            case 16: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                String namespace = null;
                // Id 3, code, is passed to the constructor before id 2, namespace, so the argument
                // order differs from the id order.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        namespace = CloseableUtil.createString(parcel, header);
                    } else if (fieldId != 3) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        code = CloseableUtil.readInt(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new FavaDiagnosticsEntity(version, code, namespace);
            }
            case 17: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                int extensionType = 0;
                Bundle bundle = null;
                // Id 3 is read as a Bundle through createBundle, and stays null when the id is
                // absent.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        extensionType = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        bundle = CloseableUtil.createBundle(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new GoogleSignInOptionsExtensionParcelable(version, extensionType, bundle);
            }
            case 18: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int apiVersion = 0;
                ArrayList invocations = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        apiVersion = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        // The invocation list is built with MethodInvocation.CREATOR. It stays
                        // null, not empty, if id 2 never appears.
                        invocations = CloseableUtil.createTypedList(parcel, header, MethodInvocation.CREATOR);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new TelemetryData(apiVersion, invocations);
            }
            case 19: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is read; the char cast is done inline. Every other id is skipped.
                    if (((char) header) != 1) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) CloseableUtil.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 20: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                StringToIntConverter stringToIntConverter = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        // Id 2 holds a nested StringToIntConverter, which is itself read through
                        // its CREATOR.
                        stringToIntConverter = (StringToIntConverter) CloseableUtil.createParcelable(parcel, header, StringToIntConverter.CREATOR);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // Builds the imported zaa from the version and the nested converter.
                return new zaa(version, stringToIntConverter);
            }
            case 21: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        code = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) CloseableUtil.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // This is the fully qualified zaa from the signin internal package, a different
                // class from the zaa imported for code 20.
                return new com.google.android.gms.signin.internal.zaa(version, code, intent);
            }
            case 22: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                Uri uri = null;
                String string7 = null;
                long time = 0;
                String string9 = null;
                ArrayList scopes = null;
                String string11 = null;
                String string12 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 2 to 12 are handled. Id 6 is a Uri, id 8 a long, id 10 a Scope list, and
                    // the others are strings. Id 1 or any other id falls to default and is
                    // skipped.
                    switch ((char) header) {
                        case 2:
                            string2 = CloseableUtil.createString(parcel, header);
                            break;
                        case 3:
                            string3 = CloseableUtil.createString(parcel, header);
                            break;
                        case 4:
                            string4 = CloseableUtil.createString(parcel, header);
                            break;
                        case 5:
                            string5 = CloseableUtil.createString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) CloseableUtil.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            string7 = CloseableUtil.createString(parcel, header);
                            break;
                        case 8:
                            time = CloseableUtil.readLong(parcel, header);
                            break;
                        case 9:
                            string9 = CloseableUtil.createString(parcel, header);
                            break;
                        case 10:
                            scopes = CloseableUtil.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            string11 = CloseableUtil.createString(parcel, header);
                            break;
                        case 12:
                            string12 = CloseableUtil.createString(parcel, header);
                            break;
                        default:
                            CloseableUtil.skipUnknownField(parcel, header);
                            break;
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // The constructor takes the values in id order, 2 through 12.
                return new GoogleSignInAccount(string2, string3, string4, string5, uri, string7, time, string9, scopes, string11, string12);
            }
            case 23: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int sessionId = 0;
                boolean alreadyInstalled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Id 1 is the session id and id 2 the boolean. Both keep 0 and false when
                        // absent.
                        sessionId = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        alreadyInstalled = CloseableUtil.readBoolean(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new ModuleInstallResponse(sessionId, alreadyInstalled);
            }
            case 24: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                boolean urgent = false;
                ArrayList features = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Id 1 is a Feature list built with Feature.CREATOR. The constructor takes
                        // the four values in id order.
                        features = CloseableUtil.createTypedList(parcel, header, Feature.CREATOR);
                    } else if (fieldId == 2) {
                        urgent = CloseableUtil.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        firstString = CloseableUtil.createString(parcel, header);
                    } else if (fieldId != 4) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        secondString = CloseableUtil.createString(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new ApiFeatureRequest(features, urgent, firstString, secondString);
            }
            case 25: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int statusCode = 0;
                String[] columns = null;
                CursorWindow[] cursorWindows = null;
                Bundle metadata = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // The ids are 1 for columns, 2 for windows, 3 for the status code, 4 for
                        // metadata and 1000 for the version. The constructor takes the version
                        // first.
                        columns = CloseableUtil.createStringArray(parcel, header);
                    } else if (fieldId == 2) {
                        cursorWindows = (CursorWindow[]) CloseableUtil.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    } else if (fieldId == 3) {
                        statusCode = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        metadata = CloseableUtil.createBundle(parcel, header);
                    } else if (fieldId != 1000) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        version = CloseableUtil.readInt(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                DataHolder dataHolder = new DataHolder(version, columns, cursorWindows, statusCode, metadata);
                // Map each column name to its index
                dataHolder.c = new Bundle();
                // The loop walks dataHolder.b and stores each name in c with its position.
                // Example: {"id","name"} gives id→0 and name→1. A repeated name keeps the later
                // index, because putInt replaces.
                int columnIndex = 0;
                while (true) {
                    String[] columnNames = dataHolder.b;
                    if (columnIndex < columnNames.length) {
                        dataHolder.c.putInt(columnNames[columnIndex], columnIndex);
                        columnIndex++;
                    } else {
                        // Record the first row offset of each window
                        CursorWindow[] windows = dataHolder.d;
                        // g gets one slot per window in d, filled in window order.
                        dataHolder.g = new int[windows.length];
                        int numRows = 0;
                        for (int windowIndex = 0; windowIndex < windows.length; windowIndex++) {
                            dataHolder.g[windowIndex] = numRows;
                            // Each g slot holds the rows counted before that window, and overlap
                            // with rows already counted is subtracted. Example: window 0 starts at
                            // 0 with 5 rows, so g[0]=0 and the total is 5. Window 1 starts at 3
                            // with 4 rows, so g[1]=5, offset=5-3=2 and the total becomes 5+4-2=7.
                            int offset = numRows - windows[windowIndex].getStartPosition();
                            numRows += windows[windowIndex].getNumRows() - offset;
                        }
                        // Reached only after both c and g are filled. This return is the loop's
                        // only way out.
                        return dataHolder;
                    }
                }
            }
            case 26: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                // The ids are 1 for the session, 2 for the install state, 3 and 4 for the optional
                // longs and 5 for the error code.
                int sessionId = 0;
                Long secondLong = null;
                Long firstLong = null;
                int installState = 0;
                int errorCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        sessionId = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        installState = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        // A zero-sized field stands for a null value
                        int size = CloseableUtil.readSize(parcel, header);
                        if (size == 0) {
                            firstLong = null;
                        } else {
                            CloseableUtil.checkSize(parcel, size, 8);
                            firstLong = parcel.readLong();
                        }
                    } else if (fieldId == 4) {
                        int size = CloseableUtil.readSize(parcel, header);
                        if (size == 0) {
                            secondLong = null;
                        } else {
                            CloseableUtil.checkSize(parcel, size, 8);
                            secondLong = parcel.readLong();
                        }
                    } else if (fieldId != 5) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        errorCode = CloseableUtil.readInt(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // firstLong, from id 3, is passed before secondLong, from id 4, although the
                // locals are declared the other way round.
                return new ModuleInstallStatusUpdate(sessionId, installState, firstLong, secondLong, errorCode);
            }
            case 27: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        // The entries are built with zac.CREATOR. The constructor then takes the
                        // entries before the version.
                        entries = CloseableUtil.createTypedList(parcel, header, zac.CREATOR);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                return new StringToIntConverter(entries, version);
            }
            case 28: {
                int end = CloseableUtil.validateObjectHeader(parcel);
                int version = 0;
                ArrayList scopes = null;
                Account account = null;
                String firstString = null;
                String secondString = null;
                ArrayList<GoogleSignInOptionsExtensionParcelable> extensions = null;
                String thirdString = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 4–6 are booleans, 7, 8 and 10 are strings, 2 is a Scope list, 3 an
                    // Account and 9 the extension list. Unknown ids are skipped.
                    switch ((char) header) {
                        case 1:
                            version = CloseableUtil.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = CloseableUtil.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) CloseableUtil.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            firstFlag = CloseableUtil.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = CloseableUtil.readBoolean(parcel, header);
                            break;
                        case 6:
                            thirdFlag = CloseableUtil.readBoolean(parcel, header);
                            break;
                        case 7:
                            firstString = CloseableUtil.createString(parcel, header);
                            break;
                        case 8:
                            secondString = CloseableUtil.createString(parcel, header);
                            break;
                        case 9:
                            extensions = CloseableUtil.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            thirdString = CloseableUtil.createString(parcel, header);
                            break;
                        default:
                            CloseableUtil.skipUnknownField(parcel, header);
                            break;
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // The extensions are re-keyed by each one's b value. Two extensions with the same
                // b keep only the later one, and a missing list gives an empty map rather than
                // null.
                HashMap map = new HashMap<>();
                if (extensions != null) {
                    for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                        map.put(extension.b, extension);
                    }
                }
                return new GoogleSignInOptions(version, scopes, account, firstFlag, secondFlag, thirdFlag, firstString, secondString, map, thirdString);
            }
            default: {
                // Handles every type outside 0–28, with the same headed layout.
                int end = CloseableUtil.validateObjectHeader(parcel);
                String string = null;
                int version = 0;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = CloseableUtil.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        string = CloseableUtil.createString(parcel, header);
                    } else if (fieldId != 3) {
                        CloseableUtil.skipUnknownField(parcel, header);
                    } else {
                        value = CloseableUtil.readInt(parcel, header);
                    }
                }
                CloseableUtil.ensureAtEnd(parcel, end);
                // Id 3, value, is passed before id 2, string, matching zac's constructor order of
                // version, value, string.
                return new zac(version, value, string);
            }
        }
    }

    /**
     * Returns a new array of length i whose element type matches what createFromParcel builds for
     * the same code. A negative i throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new RatingCompat[i];
            case 1:
                return new android.support.v4.media.RatingCompat[i];
            case 2:
                return new RelativeMargin[i];
            case 3:
                return new RelativePadding[i];
            case 4:
                return new Requirements[i];
            case 5:
                return new ResultReceiver[i];
            case 6:
                return new SimpleAddressBean[i];
            case 7:
                return new SimpleLocationBean[i];
            case 8:
                return new SingleDateSelector[i];
            case 9:
                return new StreamKey[i];
            case 10:
                return new WebTitleMode[i];
            case 11:
                return new WebType[i];
            case 12:
                return new WidthHeight[i];
            case 13:
                return new BitmapTeleporter[i];
            case 14:
                return new ClientIdentity[i];
            case 15:
                return new ModuleAvailabilityResponse[i];
            case 16:
                return new FavaDiagnosticsEntity[i];
            case 17:
                return new GoogleSignInOptionsExtensionParcelable[i];
            case 18:
                return new TelemetryData[i];
            case 19:
                return new ModuleInstallIntentResponse[i];
            case 20:
                return new zaa[i];
            case 21:
                return new com.google.android.gms.signin.internal.zaa[i];
            case 22:
                return new GoogleSignInAccount[i];
            case 23:
                return new ModuleInstallResponse[i];
            case 24:
                return new ApiFeatureRequest[i];
            case 25:
                return new DataHolder[i];
            case 26:
                return new ModuleInstallStatusUpdate[i];
            case 27:
                return new StringToIntConverter[i];
            case 28:
                return new GoogleSignInOptions[i];
            default:
                // Matches the default branch of createFromParcel, so unknown codes produce zac
                // arrays.
                return new zac[i];
        }
    }
}
