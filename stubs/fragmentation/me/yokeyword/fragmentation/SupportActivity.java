// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves, over
// androidx fragments: an activity that holds a stack of SupportFragments in one container.
// loadRootFragment adds the first one, SupportFragment.start pushes the next (the one below is
// hidden), pop and the back key take the top one off again.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** Adds the root fragment of the stack to the container, under its class name. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    /** The fragment of this class in the activity's stack, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? (T) f : null;
    }

    /** The last added SupportFragment of the activity's stack, or null. */
    public SupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }

    /** Takes the top fragment off the stack; the one below it is shown again. */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back with no fragment to handle it: pops the stack, or closes the activity at its root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }

    /** The animator that fragments of this activity use unless they make their own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }
}
