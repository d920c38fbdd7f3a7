/*
 * Enum with two constants, OWN_PROCESS at ordinal 0 and ALL at ordinal 1.
 */
package unnamed;

public enum ProcessMode {
   OWN_PROCESS,
   ALL;
}
