/*
 * A function descriptor that carries five extra values: a return-type session, visibility,
 * annotations, container kind and contract. newCopy builds a fresh instance with a new owner,
 * annotation set, name, kind and source, keeps all five values from this one, and carries the
 * attributes field across.
 */
package unnamed;

public final class CopyableFunctionDescriptor extends FunctionDescriptorBase implements CopyableDescriptor {
    public final RenderSession annotations;
    public final ContainerKind containerKind;
    public final LayoutSession contract;
    public final FunctionSession sourceElement;
    public final TransitionSession visibility;

    public CopyableFunctionDescriptor(ClassifierDescriptor classifierDescriptor, FunctionDescriptorBase functionDescriptorBase, ElementSet elementSet, ClassName name, int m, FunctionSession source, TransitionSession visibility, RenderSession annotations, ContainerKind containerKind, LayoutSession layoutSession, SourceInfo sourceInfo) {
        // A null source is replaced by SourceInfo.NONE, so the superclass always receives a
        // non-null source from this constructor.
        super(classifierDescriptor, functionDescriptorBase, elementSet, name, m, sourceInfo == null ? SourceInfo.NONE : sourceInfo);
        this.sourceElement = source;
        this.visibility = visibility;
        this.annotations = annotations;
        this.containerKind = containerKind;
        this.contract = layoutSession;
    }

    @Override
    public RenderSession getAnnotations() {
        return this.annotations;
    }

    @Override
    public LayoutSession getContract() {
        return this.contract;
    }

    /**
     * The return type is the session passed as the constructor's source argument and stored in
     * sourceElement.
     */
    @Override
    public AbstractSession getReturnType() {
        return this.sourceElement;
    }

    @Override
    public TransitionSession getVisibility() {
        return this.visibility;
    }

    @Override
    public final AbstractFunctionDescriptor newCopy(int kind, ElementSet annotations, ClassifierDescriptor classifierDescriptor, TypeAliasDescriptor typeAliasDescriptor, ClassName name, SourceInfo sourceInfo) {
        // The cast requires the given type-alias descriptor to be a FunctionDescriptorBase.
        FunctionDescriptorBase functionDescriptorBase = (FunctionDescriptorBase) typeAliasDescriptor;
        // A null name keeps this descriptor's name for the copy.
        if (name == null) {
            name = getName();
        }
        CopyableFunctionDescriptor copy = new CopyableFunctionDescriptor(classifierDescriptor, functionDescriptorBase, annotations, name, kind, this.sourceElement, this.visibility, this.annotations, this.containerKind, this.contract, sourceInfo);
        // The constructor has no attributes parameter, so this line carries the value over to the
        // copy.
        copy.attributes = attributes;
        return copy;
    }
}
