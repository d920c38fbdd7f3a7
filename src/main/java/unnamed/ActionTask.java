/*
 * Runs one of several small actions chosen by kind, with target cast to the type that case needs
 * and flag as that case's boolean argument. Kinds 0, 1 and 2 have their own cases, and every other
 * kind falls to the default branch, which treats target as a Context and builds a two-button
 * prompt from string resources. The second constructor always sets kind 2, so its holder reaches
 * the TypedHolder case.
 */
package unnamed;

import android.content.Context;

import com.lornenex.core.R$string;

import java.io.IOException;

public final class ActionTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    /**
     * kind picks the branch in run, and target must be of the type that branch casts to, or run
     * throws ClassCastException.
     */
    public ActionTask(byte slot, Object dispatcher, boolean extra) {
        kind = slot;
        target = dispatcher;
        flag = extra;
    }

    public ActionTask(TypedHolder dispatcher, IOException ioMessage, boolean flag) {
        this.kind = (byte) 2;
        this.target = dispatcher;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                eb1 playerWrapper = (eb1) ((td) target).c;
                boolean flag = this.flag;
                final String utilTag = en5.a;
                ib1 player = playerWrapper.a;
                // Acts only when the value changes, so running again with the same flag calls m.f
                // no further time.
                if (player.d0 != flag) {
                    player.d0 = flag;
                    player.m.f(23, new cb1((byte) 1, flag));
                }
                break;
            }
            case 1: {
                FoldPortraitController controller = (FoldPortraitController) target;
                boolean stretch = flag;
                controller.centerCards("gpsVisible:" + stretch);
                break;
            }
            case 2: {
                TypedHolder holder = (TypedHolder) target;
                boolean enable = flag;
                ResolvedPair state = ((PlaylistPathwayLoader) holder.payload).pathwayState;
                // getClass() serves as a null check here: a null pathwayState throws
                // NullPointerException before b is read.
                state.getClass();
                h42 requester = (h42) state.b;
                yx4.t(requester.k);
                // f is called only when enable is true and m is still null.
                if (enable && requester.m == null) {
                    requester.f();
                }
                break;
            }
            default: {
                Context context = (Context) target;
                final boolean wechatStage = flag;
                String title = MatrixTransforms.X(R$string.prompt);
                // flag picks which of two string resources is placed in the body, between the
                // not_detected and install_try_again texts.
                String installOption = wechatStage ? MatrixTransforms.X(R$string.wechat) : MatrixTransforms.X(R$string.alipay);
                String body = MatrixTransforms.X(R$string.not_detected)
                        + installOption
                        + MatrixTransforms.X(R$string.install_try_again);
                String cancelText = MatrixTransforms.X(R$string.cancel);
                String confirm = MatrixTransforms.X(R$string.install_now);
                // The callback gets the same context and flag, so the confirm action can tell
                // which of the two choices was shown.
                zm5 callback = new zm5(context, wechatStage);
                CoroutineScopes.y(
                        context,
                        title,
                        body,
                        cancelText,
                        confirm,
                        callback
                );
                break;
            }
        }
    }
}
