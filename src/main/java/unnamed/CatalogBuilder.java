package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Current values read from the device: cmdList and valueList pair up by position; valueInfos carry
 * values with their label.
 */
public final class CatalogBuilder {
    public final List<String> cmdList = new ArrayList<>();
    public final List<String> valueList = new ArrayList<>();
    public final List<DashcamMenuValueInfo> valueInfos = new ArrayList<>();
}
