package unnamed;

/** The session type ActiveSource hands out (written from its callers; they call no member of it). */
public interface Session {
}
