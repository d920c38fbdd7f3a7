/*
 * Exposes the coroutines library's shared default scheduler as a single constant.
 */
package unnamed;

import kotlinx.coroutines.scheduling.DefaultScheduler;

public interface Constants
{

    public static final DefaultScheduler DEFAULT = DefaultScheduler.INSTANCE;

}
