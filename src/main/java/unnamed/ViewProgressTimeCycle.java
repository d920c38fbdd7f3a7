/*
 * Applies a time-cycle progress value to a view. A MotionLayout gets setProgress directly; any
 * other view is tried through a public setProgress(float) found by reflection.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewProgressTimeCycle extends ProgressTimeCycle {

    /**
     * Set once a view lacks setProgress(float); later calls then return false without looking
     * again.
     */
    public boolean noMethod;

    @Override // unnamed.ProgressTimeCycle
    public final boolean setProperty(float f, long j, ProbeMetadata metadata, View view) {
        if (view instanceof MotionLayout) {
            ((MotionLayout) view).setProgress(computeValue(f, j, metadata, view));
        } else {
            if (this.noMethod) {
                return false;
            }
            Method method = null;
            try {
                method = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException unused) {
                this.noMethod = true;
            }
            // Invocation failures are logged and skipped; the method is looked up afresh on every
            // call.
            if (method != null) {
                try {
                    method.invoke(view, Float.valueOf(computeValue(f, j, metadata, view)));
                } catch (IllegalAccessException e) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                } catch (InvocationTargetException e2) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e2);
                }
            }
        }
        // Returns the inherited continuous flag, also on the call that first finds no method.
        return continuous;
    }
}
