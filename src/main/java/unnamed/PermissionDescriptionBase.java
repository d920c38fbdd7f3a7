package unnamed;

import com.hjq.permissions.OnPermissionDescription;

/**
 * Adds no members to OnPermissionDescription; subclasses supply all of it.
 */
public abstract class PermissionDescriptionBase implements OnPermissionDescription {
}
