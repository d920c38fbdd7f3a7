package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Parse state of a video's GPS track; code is what gps_video_parse.db stores. */
public enum TraceStatus {
    NONE(0),
    PARSING(1),
    SUCCESS(2),
    ERROR(3),
    EMPTY(4);

    public static final Companion companion = new Companion();
    public static final List<TraceStatus> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int code;

    TraceStatus(int code) {
        this.code = code;
    }

    /** Lookup of a stored code. */
    public static final class Companion {
        /** The state stored as code, or NONE for an unknown code. */
        public TraceStatus fromCode(int code) {
            for (TraceStatus status : entries) {
                if (status.code == code) {
                    return status;
                }
            }
            return NONE;
        }
    }
}
