package unnamed;

/**
 * 连接结果
 */
public enum ConnectResult {
    /**
     * 连接成功
     */
    SUCCESS,

    /**
     * WiFi未开启
     */
    WIFI_DISABLED,

    /**
     * 连接失败
     */
    CONNECT_FAILED,

    /**
     * 无效配置
     */
    INVALID_CONFIG,

    /**
     * 用户取消
     */
    USER_CANCELLED,

    /**
     * 超时
     */
    TIMEOUT
}
