/*
 * Builds ExtendedSettings, adding per-key host setting maps, index flags and seven boolean
 * switches to the base builder. The no-argument constructor enables every switch, while the copy
 * constructor takes them from an ExtendedSettings and copies its collections. The overridden
 * setters delegate to the base class and return this builder, and build hands the builder itself
 * to ExtendedSettings.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsBuilder2 extends SettingsBuilder {
    public final SparseArray hostSettings;
    public final SparseBooleanArray indexFlags;
    public final boolean cacheEnabled;
    public final boolean cookiesEnabled;
    public final boolean gzipEnabled;
    public final boolean redirectsEnabled;
    public final boolean retryEnabled;
    public final boolean strictEnabled;
    public final boolean verifyEnabled;

    /**
     * Starts with empty host settings and flags, and every switch on.
     */
    public SettingsBuilder2() {
        this.hostSettings = new SparseArray();
        this.indexFlags = new SparseBooleanArray();
        this.cacheEnabled = true;
        this.cookiesEnabled = true;
        this.redirectsEnabled = true;
        this.retryEnabled = true;
        this.gzipEnabled = true;
        this.verifyEnabled = true;
        this.strictEnabled = true;
    }

    public SettingsBuilder2(ExtendedSettings source) {
        // Passes 0 to the base constructor, then calls copyFrom with the source before filling the
        // subclass fields.
        super(0);
        copyFrom(source);
        this.cacheEnabled = source.cacheEnabled;
        this.cookiesEnabled = source.cookiesEnabled;
        this.redirectsEnabled = source.redirectsEnabled;
        this.retryEnabled = source.retryEnabled;
        this.gzipEnabled = source.gzipEnabled;
        this.verifyEnabled = source.verifyEnabled;
        this.strictEnabled = source.strictEnabled;
        SparseArray sparseArray = source.hostSettings;
        SparseArray sparseArray2 = new SparseArray();
        // Deep-copies each per-key map so the builder does not share state with the source.
        for (int i = 0; i < sparseArray.size(); i++) {
            sparseArray2.put(sparseArray.keyAt(i), new HashMap((Map) sparseArray.valueAt(i)));
        }
        this.hostSettings = sparseArray2;
        // The flags are cloned as well, so later changes on either side stay separate.
        this.indexFlags = source.indexFlags.clone();
    }

    @Override
    public Settings build() {
        return new ExtendedSettings(this);
    }

    @Override
    public SettingsBuilder setValue(int i) {
        super.setValue(i);
        return this;
    }

    @Override
    public SettingsBuilder resetMode() {
        // Sets mode to -3 directly without calling the base implementation.
        this.mode = -3;
        return this;
    }

    @Override
    public SettingsBuilder applyOverride(SettingOverride override) {
        super.applyOverride(override);
        return this;
    }

    @Override
    public SettingsBuilder resetDefaults() {
        super.resetDefaults();
        return this;
    }

    @Override
    public SettingsBuilder setNames(String[] strArr) {
        super.setNames(strArr);
        return this;
    }

    @Override
    public SettingsBuilder clearSelections() {
        super.clearSelections();
        return this;
    }

    @Override
    public SettingsBuilder setFlag(int i, boolean z) {
        super.setFlag(i, z);
        return this;
    }

    /**
     * Replaces the base entries with the given set's elements rather than merging them.
     */
    public final void setEntries(Set set) {
        super.entries.clear();
        super.entries.addAll(set);
    }
}
