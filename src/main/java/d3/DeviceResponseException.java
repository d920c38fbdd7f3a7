package d3;

/** The dashcam answered with something that is no reply of its protocol. */
public class DeviceResponseException extends RuntimeException {
    public DeviceResponseException(String message) {
        super(message);
    }
}
