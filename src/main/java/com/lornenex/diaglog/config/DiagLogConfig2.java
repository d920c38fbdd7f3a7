/*
 * Declares an empty final class with no fields or methods.
 */
package com.lornenex.diaglog.config;

public final class DiagLogConfig2 {
}
