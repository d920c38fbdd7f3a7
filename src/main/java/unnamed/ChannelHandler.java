/*
 * Contract for a handler that takes numbered byte chunks through dispatch, is given a timestamp
 * adjuster, extractor output and track ID generator, and can be closed.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.TsPayloadReader;

public interface ChannelHandler {

    void dispatch(int id, ParsableByteArray chunk) throws DataException;

    void sendRequest(TimestampAdjuster adjuster, ExtractorOutput output, TsPayloadReader.TrackIdGenerator metadata);

    void close();

}
