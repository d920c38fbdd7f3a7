/*
 * Builds linked pairs of nl5 channels sharing the same offset. The first gets k9.q(0) through
 * left.a.g, and the second gets the neighbour of left.e(): one above when that number is even, one
 * below when it is odd.
 */
package unnamed;

import java.io.IOException;

public final class DualPipeProvider implements tj4 {
    public long offset;

    @Override
    public uj4 a(int direction) throws ll5 {
        nl5 left = new nl5(offset);
        nl5 right = new nl5(offset);
        try {
            bj0 outgoing = k9.q(0);
            left.a.g(outgoing);
            int guid = left.e();
            boolean clientSide = guid % 2 == 0;
            // Example: e() returns 7, which is odd, so right gets k9.q(6) and right is returned
            // linked to left.
            bj0 outbound = k9.q(clientSide ? guid + 1 : guid - 1);
            right.a.g(outbound);
            // The channel bound to the even port is returned, linked to its partner.
            if (clientSide) {
                left.b = right;
                return left;
            }
            right.b = left;
            return right;
        } catch (IOException providerError) {
            nx1.i(left);
            nx1.i(right);
            throw providerError;
        }
    }

    @Override
    public tj4 b() {
        return new pf5(offset);
    }
}
