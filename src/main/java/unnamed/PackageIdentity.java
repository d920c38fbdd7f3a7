/*
 * Identifies a package by its name and two integers. The constructor rejects a null or empty name
 * and stores the values in a delegate chosen by platform version. equals and hashCode both defer
 * to that delegate, so two identities are equal exactly when their delegates are.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageIdentity
{

    public final PackageKeyBase delegate;

    public PackageIdentity(String s, int i, int j)
    {
        // A null name and an empty name are rejected separately, each with its own message.
        if (s == null)
        {
            ErrorReporter2.throwNullPointerMessage("package shouldn't be null");
            throw null;
        }
        if (TextUtils.isEmpty(s))
        {
            ErrorDispatcher.throwIllegalArgumentMessage("packageName should be nonempty");
            throw null;
        }
        // The delegate class is chosen at runtime from the device's API level: PackageKeyApi28
        // from level 28 up, and PackageKeyBase below that.
        if (Build.VERSION.SDK_INT >= 28)
        {
            delegate = new PackageKeyApi28(s, i, j);
            return;
        } else
        {
            delegate = new PackageKeyBase(s, i, j);
            return;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof PackageIdentity))
        {
            return false;
        } else
        {
            // Equality compares the delegates, so identities built on the same device compare by
            // the delegate's own rules.
            obj = ((PackageIdentity) (obj)).delegate;
            return delegate.equals(obj);
        }
    }

    @Override
    public final int hashCode()
    {
        return delegate.hashCode();
    }
}
