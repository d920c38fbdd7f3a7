// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Kind 0 of FirstFrameCoverTask and its constructor, which nothing in the program constructs, moved
// here unchanged: a copy of OkHttp's HTTP/2 stream reset task (Http2Connection.writeSynResetLater).
package unnamed;

import java.io.IOException;

final class FirstFrameCoverTaskLibraryParts {
    static void case0() {
            case 0: {
                FrameStream frame = (FrameStream) target;
                ErrorCode errorCode = (ErrorCode) payload;
                try {
                    frame.writer.writeReset(generation, errorCode);
                } catch (IOException e) {
                    // A failed reset write closes the whole stream as a protocol error, passing
                    // the cause along, and the task still returns Done.
                    ErrorCode errorCode1 = ErrorCode.PROTOCOL_ERROR;
                    frame.close(errorCode1, errorCode1, e);
                }
                return unit;
            }
    }

    public FirstFrameCoverTask(FrameStream target, int generation, ErrorCode payload) {
        this.kind = 0;
        this.target = target;
        this.generation = generation;
        this.payload = payload;
    }
}
