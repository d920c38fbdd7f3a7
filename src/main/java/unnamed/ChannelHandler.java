package unnamed;

public interface ChannelHandler {

    /**
     * Only dispatch may throw DataException; the other methods declare none.
     */
    void dispatch(int id, AudioChunk chunk) throws DataException;

    void sendRequest(ld5 adjuster, dd1 output, mh5 metadata);

    void close();

}
