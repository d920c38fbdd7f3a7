package unnamed;

import com.hjq.permissions.OnPermissionDescription;

/**
 * The description class XXPermissions instantiates for every request; it keeps the interface's
 * default behaviour (no extra explanation before asking).
 */
public class PermissionDescriptionBase implements OnPermissionDescription {
}
