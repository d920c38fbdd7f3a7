/*
 * Subtype of FragmentStateException that passes a fragment and message straight to its
 * constructor.
 */
package unnamed;

public final class PageArgsFragment extends FragmentStateException {
    public PageArgsFragment(androidx.fragment.app.Fragment pVar, String str) {
        super(pVar, str);
    }
}
