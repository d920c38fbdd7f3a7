/*
 * Forwards each fragment-attach callback to the held object's onAttachFragment, passing the
 * argument through unchanged.
 */
package unnamed;

public final class FragmentAttachListener implements FragmentAttachCallback {
	public final androidx.fragment.app.p fragmentActivity;

	public FragmentAttachListener(androidx.fragment.app.p fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

	@Override
	public final void onFragmentAttached(androidx.fragment.app.p fragment) {
		this.fragmentActivity.onAttachFragment(fragment);
	}
}
