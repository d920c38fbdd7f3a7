package unnamed

import com.hjq.permissions.OnPermissionInterceptor

/**
 * The app-wide permission interceptor: results are handed on to the request's callback.
 */
class PermissionInterceptor : OnPermissionInterceptor
