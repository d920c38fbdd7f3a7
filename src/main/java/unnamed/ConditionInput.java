package unnamed;

/** What a ConditionNode is applied to (written from its caller; it calls no member of it). */
public interface ConditionInput {
}
