package m4;

/** A VPN is on, so the dashcam's network can't be reached. */
public class VpnEnabledException extends RuntimeException {
    public VpnEnabledException(String message) {
        super(message);
    }
}
