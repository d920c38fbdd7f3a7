// Stand-in for Fragmentation (not served by any registry): only the members this project calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/** Hosts a stack of SupportFragments in one container; back pops the stack before finishing. */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** The top fragment may take the press; otherwise the stack pops, and its last page finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = SupportFragment.topOf(fm);
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        onBackPressedSupport();
    }
}
