/*
 * Abstract condition node with a child list; subclasses define apply, copy and remove on a
 * ConditionInput.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ConditionNode {
    public ArrayList children;

    public abstract boolean apply(ConditionInput input);

    public abstract ConditionNode copy();

    public abstract boolean remove(ConditionInput input);
}
