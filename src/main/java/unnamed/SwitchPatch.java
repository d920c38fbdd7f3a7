/*
 * Immutable value pairing a non-null command string with a selected flag. Equality, hashing and
 * toString cover both fields.
 */
package unnamed;

public final class SwitchPatch {
  public final String cmd;
  public final boolean isSelected;

  public SwitchPatch(String cmd, boolean isSelected) {
    // getClass throws NullPointerException for a null cmd, which lets hashCode call cmd.hashCode
    // without a check.
    cmd.getClass();
    this.cmd = cmd;
    this.isSelected = isSelected;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SwitchPatch)) return false;
    SwitchPatch that = (SwitchPatch) other;
    if (!Checks.areEqual(cmd, that.cmd)) return false;
    if (isSelected != that.isSelected) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // For a cmd hash of 3 and isSelected true, this gives 1231 + 93 = 1324.
    return Boolean.hashCode(isSelected) + (cmd.hashCode() * 31);
  }

  @Override
  public final String toString() {
    return "SwitchPatch(cmd=" + cmd + ", isSelected=" + isSelected + ')';
  }
}
