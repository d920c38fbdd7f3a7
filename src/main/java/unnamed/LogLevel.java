/*
 * Four constants with ordinals 0 to 3: NONE, BASIC, HEADERS, BODY.
 */
package unnamed;

public enum LogLevel {
  NONE,

  BASIC,

  HEADERS,

  BODY;
}
