/*
 * A field accessor whose array-based setter depends on a kind byte.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldSetter extends FieldAccessor {

    public final byte kind;

    public ReflectiveFieldSetter(Field field, boolean z, byte b) {
        super(field, z);
        this.kind = b;
    }

    @Override
    public void setFromArray(Object[] obj) {
        switch (this.kind) {
            // Kind 1 checks the argument count, then applies only the array's last element; other
            // kinds use the inherited behaviour.
            case 1:
                CoroutineRunner2.checkArgumentCount(this, obj);
                applyValue(ArrayUtils.last(obj));
                return;
            default:
                super.setFromArray(obj);
        }
    }
}
