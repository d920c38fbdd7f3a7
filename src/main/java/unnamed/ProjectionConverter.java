/*
 * Converts a projection argument. Anything other than a CapturedArgument yields null. A captured
 * argument with a universal projection becomes a new ProjectedType built from the constant 3 and
 * the projection body. Any other captured argument returns its projection as is. A null argument
 * throws NullPointerException.
 */
package unnamed;

public final class ProjectionConverter extends ProjectionMapper {
    @Override
    public final QualifierType toProjection(ProjectionArgument argument) {
        CapturedArgument captured;
        argument.getClass();
        if(argument instanceof CapturedArgument) {
            captured = (CapturedArgument)argument;
        }
        else {
            captured = null;
        }

        if(captured == null) {
            return null;
        }

        if(captured.getProjection().isUniversal()) {
            return new ProjectedType(3, captured.getProjection().getBody());
        }

        return captured.getProjection();
    }
}
