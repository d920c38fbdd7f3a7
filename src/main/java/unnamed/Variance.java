/*
 * Four variance kinds, each storing a byte code from 0 to 3 in declaration order, which getCode
 * returns widened to an int.
 */
package unnamed;

public enum Variance implements IntCodeProvider {
    IN(0),
    OUT(1),
    INV(2),
    STAR(3);

    public final byte value;


    Variance(int value) {
        this.value = (byte) value;
    }


    @Override
    public final int getCode() {
        return value;
    }
}
