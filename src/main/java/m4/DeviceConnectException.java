package m4;

/** The phone could not reach the dashcam. */
public class DeviceConnectException extends RuntimeException {
    public DeviceConnectException(String message) {
        super(message);
    }
}
