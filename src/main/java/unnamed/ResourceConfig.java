package unnamed;

/** Settings an ActiveResource is built from (written from its caller: the flags it copies). */
public class ResourceConfig {
    public byte flags;
}
