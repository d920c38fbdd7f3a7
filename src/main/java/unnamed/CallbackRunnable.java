/*
 * Deferred task that reports one index to an endpoint. The state byte picks notifyStart or
 * notifyEnd, and the endpoint is read through the owning MarkerAnimator's host only when run
 * executes, not when the task is built.
 */
package unnamed;

// 实现Runnable接口的回调任务
public final class CallbackRunnable implements Runnable {
    // 回调状态值，用于标识回调类型
    public final byte state;
    // 拥有该回调的对象
    public final MarkerAnimator owner;
    // 传递给回调的索引值
    public final int index;

    // 构造函数
    public CallbackRunnable(MarkerAnimator marker, int i, byte b) {
        this.state = b;
        this.owner = marker;
        this.index = i;
    }

    // run方法，实现Runnable接口的run方法
    @Override
    public final void run() {
        byte bVar = this.state;
        int i = this.index;
        MarkerAnimator marker = this.owner;
        // State 0 means start; every other byte value, not just 1, means end.
        switch (bVar) {
            case 0:
                // The casts require a HostAdapter host whose target is an EndpointOwner; a null
                // endpoint skips the call.
                Endpoint endpoint = ((EndpointOwner) ((HostAdapter) marker.host).target).endpoint;
                if (endpoint != null) {
                    endpoint.notifyStart(i);
                }
                break;
            default:
                Endpoint endpoint2 = ((EndpointOwner) ((HostAdapter) marker.host).target).endpoint;
                if (endpoint2 != null) {
                    endpoint2.notifyEnd(i);
                }
                break;
        }
    }
}
