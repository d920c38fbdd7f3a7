package unnamed;

import java.io.File;

/**
 * A state of kotlin.io's FileTreeWalk (its WalkState, obfuscated): the root it walks and the step
 * that gives the next file, or null when done; written from its subclasses.
 */
public abstract class fj1 {
    public final File a;

    public fj1(File root) {
        this.a = root;
    }

    public abstract File a();
}
