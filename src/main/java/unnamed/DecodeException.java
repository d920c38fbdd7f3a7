/*
 * An IOException that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException extends IOException {
    private static final long serialVersionUID = 1;

    public DecodeException(String str) {
        super(str);
    }


}
