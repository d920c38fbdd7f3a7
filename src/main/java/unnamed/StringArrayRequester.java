/*
 * Performs one remote call on a connected service client, chosen by kind. It wraps the task
 * completion in a StatusCallbackStub, writes that binder, the name array and default ApiMetadata
 * into a parcel obtained from the service proxy, and then transacts. The first argument must be a
 * ServiceClient and the second a TaskCompletion, or the casts throw.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;

public final class StringArrayRequester implements RemoteInvocation {
    public final ConnectionContext context;
    public final String[] names;
    public final byte kind;

    public StringArrayRequester(ConnectionContext connectionContext, String[] strArr, byte b) {
        this.kind = b;
        this.context = connectionContext;
        this.names = strArr;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 0 uses the two-argument callback and transaction code 5, kind 1 uses callback
        // variant 1 and code 6, and any other kind uses variant 2 and code 7.
        switch (this.kind) {
            case 0: {
                String[] strArr = this.names;
                ConnectionContext connectionContext = this.context;
                com.google.android.gms.common.internal.a_2 client = (ServiceClient) obj;
                TaskCompletion completion = (TaskCompletion) obj2;
                StatusCallbackStub callback = new StatusCallbackStub(connectionContext, completion);
                RemoteProxy proxy = (RemoteService) client.i();
                ApiMetadata metadata = ApiMetadataUtil.defaultMetadata();
                Parcel parcel = proxy.obtainParcel();
                // The write order fixes the parcel layout: the callback binder first, then the
                // names, then the metadata.
                ParcelWriter.writeBinder(parcel, callback);
                parcel.writeStringArray(strArr);
                ParcelWriter.writeParcelable(parcel, metadata);
                // The transaction sends the parcel built above; a null names array is written by
                // Parcel.writeStringArray as a null marker rather than failing.
                proxy.transact(parcel, 5);
                return;
            }
            case 1: {
                String[] strArr2 = this.names;
                ConnectionContext connectionContext2 = this.context;
                com.google.android.gms.common.internal.a_2 client2 = (ServiceClient) obj;
                TaskCompletion completion2 = (TaskCompletion) obj2;
                StatusCallbackStub callback2 = new StatusCallbackStub(connectionContext2, completion2, (byte) 1);
                RemoteProxy proxy2 = (RemoteService) client2.i();
                ApiMetadata metadata2 = ApiMetadataUtil.defaultMetadata();
                Parcel parcel2 = proxy2.obtainParcel();
                ParcelWriter.writeBinder(parcel2, callback2);
                parcel2.writeStringArray(strArr2);
                ParcelWriter.writeParcelable(parcel2, metadata2);
                proxy2.transact(parcel2, 6);
                return;
            }
            default: {
                String[] strArr3 = this.names;
                ConnectionContext connectionContext3 = this.context;
                com.google.android.gms.common.internal.a_2 client3 = (ServiceClient) obj;
                TaskCompletion completion3 = (TaskCompletion) obj2;
                StatusCallbackStub callback3 = new StatusCallbackStub(connectionContext3, completion3, (byte) 2);
                RemoteProxy proxy3 = (RemoteService) client3.i();
                ApiMetadata metadata3 = ApiMetadataUtil.defaultMetadata();
                Parcel parcel3 = proxy3.obtainParcel();
                ParcelWriter.writeBinder(parcel3, callback3);
                parcel3.writeStringArray(strArr3);
                ParcelWriter.writeParcelable(parcel3, metadata3);
                proxy3.transact(parcel3, 7);
                return;
            }
        }
    }
}
