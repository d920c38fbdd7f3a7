/*
 * An abstract package fragment descriptor named by the short name of its fqName, with no source
 * and a fixed debug text used by toString.
 */
package unnamed;

public abstract class PackageFragment extends DeclarationDescriptorImpl implements PackageFragmentDescriptor {
    public final String debugName;
    public final AnnotationType fqName;

    public PackageFragment(Loader loader, AnnotationType fqName) {
        super(loader, CoreHelper.CACHE_LOCK, fqName.shortName(), SourceInfo.NONE);
        this.fqName = fqName;
        // The text is built once here, so it reflects the loader's string form at construction
        // time.
        this.debugName = "package " + fqName + " of " + loader;
    }

    @Override
    public final Object accept(DescriptorVisitor visitor, Object data) {
        return visitor.visitPackageFragment(this, data);
    }

    @Override
    public SourceInfo getSource() {
        return SourceInfo.NONE;
    }

    @Override
    public String toString() {
        return this.debugName;
    }

    @Override
    public final Loader getModule() {
        ClassifierDescriptor module = super.getModule();
        // The cast requires the superclass's module to be a Loader.
        return (Loader) module;
    }
}
