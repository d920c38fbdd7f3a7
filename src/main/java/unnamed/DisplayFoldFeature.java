/*
 * Holds one fold on a display as its bounding rectangle, its fold type and its state, and checks
 * the rectangle when built. isSeparating tells whether the fold splits the window, and equals,
 * hashCode and toString all use the same three fields.
 */
package unnamed;

public final class DisplayFoldFeature {
    public final Rect2 bounds;
    public final FoldingType type;
    public final FoldingState state;

    public DisplayFoldFeature(Rect2 bounds, FoldingType type, FoldingState state){
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        // Fields are assigned before the checks. Only a rectangle with both width and height zero
        // is refused here, so a zero-width line such as a thin hinge still passes.
        if(bounds.getHeight() == 0 && bounds.getWidth() == 0){
            ErrorDispatcher.throwIllegalArgumentMessage("Bounds must be non zero");
        } else if(bounds.left != 0 && bounds.top != 0){
            ErrorDispatcher.throwIllegalArgumentMessage("Bounding rectangle must start at the top or left window edge for folding features");
        }

    }

    public final boolean isSeparating(){
        // && binds tighter than ||, so a HINGE always separates whatever its state, while a FOLD
        // separates only when HALF_OPENED.
        return this.type == FoldingType.HINGE || this.type == FoldingType.FOLD && this.state == FoldingState.HALF_OPENED;
    }

    public final boolean equals(Object o){
        if(this == o) return true;
        else {
            Class otherClass = o != null? o.getClass():null;
            // The classes must match exactly, and a null argument yields a null class, so it
            // returns false.
            if(!DisplayFoldFeature.class.equals(otherClass)){
                return false;
            } else {
                DisplayFoldFeature other = (DisplayFoldFeature) o;
                if(!this.bounds.equals(other.bounds)){
                    return false;
                } else if(this.type != other.type){
                    return false;
                } else{
                    return this.state == other.state;
                }
            }
        }
    }

    public final int hashCode(){
        // The fields are combined with a factor of 31 in the same order equals compares them, so
        // equal features get equal hashes.
        int result = this.bounds.hashCode();
        result = result * 31 + this.type.hashCode();
        result = result * 31 + this.state.hashCode();
        return result;
    }

    public final String toString(){
        return DisplayFoldFeature.class.getSimpleName() + " { " + this.bounds + ", type=" + this.type + ", state=" + this.state + " }";
    }
}
