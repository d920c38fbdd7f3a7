/*
 * Builds one static CommitHintBinding at class load. It receives a map from seven classes to their
 * encoder singletons and a second map that stays empty. Each put is paired with a remove of the
 * same key from the second map, so no class ends up in both. Both maps are copied into new
 * HashMaps before being handed over.
 */
package unnamed;

import java.util.HashMap;

/** Registers the encoder used for each known type. */
public abstract class TypeAdapterRegistry {

    public static final CommitHintBinding registry;

    static {
        HashMap pickledTypeMap = new HashMap();
        HashMap pickledTypeDataMap = new HashMap();

        // The registry class itself is mapped to BatchEncoder.
        pickledTypeMap.put(TypeAdapterRegistry.class, BatchEncoder.INSTANCE);
        pickledTypeDataMap.remove(TypeAdapterRegistry.class);

        pickledTypeMap.put(RequestEntry.class, RequestEntryEncoder.INSTANCE);
        pickledTypeDataMap.remove(RequestEntry.class);

        pickledTypeMap.put(ClientDetails.class, ClientDetailsEncoder.INSTANCE);
        pickledTypeDataMap.remove(ClientDetails.class);

        pickledTypeMap.put(DeviceDetails.class, DeviceDetailsEncoder.INSTANCE);
        pickledTypeDataMap.remove(DeviceDetails.class);

        pickledTypeMap.put(EventEntry.class, EventEntryEncoder.INSTANCE);
        pickledTypeDataMap.remove(EventEntry.class);

        pickledTypeMap.put(NetworkDetails.class, NetworkDetailsEncoder.INSTANCE);
        pickledTypeDataMap.remove(NetworkDetails.class);

        pickledTypeMap.put(PrivacyContext.class, PrivacyContextEncoder.INSTANCE);
        pickledTypeDataMap.remove(PrivacyContext.class);

        registry = new CommitHintBinding(new HashMap(pickledTypeMap), new HashMap(pickledTypeDataMap), (byte)28);
    }
}
