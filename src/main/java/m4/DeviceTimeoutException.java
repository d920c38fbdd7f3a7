package m4;

/** The dashcam did not answer in time. */
public class DeviceTimeoutException extends RuntimeException {
    public DeviceTimeoutException(String message) {
        super(message);
    }
}
