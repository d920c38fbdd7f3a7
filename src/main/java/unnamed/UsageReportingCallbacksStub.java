/*
 * A binder callback stub for the usage reporting interface named in the constructor. onTransact
 * reads each known transaction's arguments from the parcel and then checks that no data remains.
 * Only code 2 is acted on: it completes the result sink with a response wrapping the options, or
 * fails it with a status error. Codes 3 to 15 read their arguments and then raise a "Not
 * implemented" illegal-state error. Unknown codes return false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.ReportingConsent;
import com.google.android.gms.internal.cast.ReportingEntry;
import com.google.android.gms.internal.cast.ReportingOptions;
import com.google.android.gms.internal.cast.ReportingState;

public final class UsageReportingCallbacksStub extends BaseBinder implements IInterface {
    /**
     * Receives the outcome of transaction 2, either a response or an exception.
     */
    public final ResultSink callback;

    public UsageReportingCallbacksStub(ConnectionContext connectionContext, ResultSink callback) {
        // The descriptor string names the interface that this stub answers for.
        super("com.google.android.gms.usagereporting.internal.IUsageReportingCallbacks", (byte) 1);
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel reply) {
        boolean handled = false;
        switch (i) {
            case 2:
                Status status = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ReportingOptions options = (ReportingOptions) ParcelReader.readTyped(parcel, ReportingOptions.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                UsageReportingData data = new UsageReportingData(options);
                UsageReportingResponse response = new UsageReportingResponse();
                response.data = data;
                int statusCode = status.getStatusCode();
                // A status code of 0 or below counts as success, so 0 completes the sink with the
                // response and any positive code fails it.
                if (statusCode <= 0) {
                    this.callback.setResult(response);
                } else {
                    // A status that carries a resolution becomes a resolvable error, and any other
                    // status a plain status error.
                    this.callback.setException(status.getResolution() != null ? new ResolvableStatusError(status) : new StatusError(status));
                }
                // Only this branch sets handled, so any branch whose dispatcher call returns
                // instead of throwing ends with false.
                handled = true;
                break;
            case 3:
                Status status2 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 4:
                Status status3 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 5:
                Status status4 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                // This code throws directly instead of going through the dispatcher.
                throw new IllegalStateException("Not implemented.");
            case 6:
                Status status5 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                // The string list is read only to move past it; its value is discarded.
                parcel.createStringArrayList();
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 7:
                Status status6 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 8:
                Status status7 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                // The int and the entry are read in their sent order, because parcel reads are
                // positional and reading out of order would misalign every later field.
                int readInt = parcel.readInt();
                ReportingEntry entry = (ReportingEntry) ParcelReader.readTyped(parcel, ReportingEntry.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 9:
                Status status8 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ReportingEntry entry2 = (ReportingEntry) ParcelReader.readTyped(parcel, ReportingEntry.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented");
                break;
            case 10:
                // Code 10 is the only one whose payload starts with a PendingIntent instead of a
                // Status.
                PendingIntent pendingIntent = (PendingIntent) ParcelReader.readTyped(parcel, PendingIntent.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented");
                break;
            case 11:
                Status status9 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 12:
                Status status10 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ReportingConsent consent = (ReportingConsent) ParcelReader.readTyped(parcel, ReportingConsent.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 13:
                Status status11 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 14:
                Status status12 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ReportingState state = (ReportingState) ParcelReader.readTyped(parcel, ReportingState.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            case 15:
                Status status13 = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                ReportingEntry entry3 = (ReportingEntry) ParcelReader.readTyped(parcel, ReportingEntry.CREATOR);
                ParcelReader.enforceNoDataAvail(parcel);
                ErrorDispatcher.throwIllegalStateMessage("Not implemented.");
                break;
            default:
                // Unrecognized codes report false without reading the parcel.
                return false;
        }
        return handled;
    }
}
