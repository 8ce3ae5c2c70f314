// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves, over
// androidx fragments: a fragment of a SupportActivity's stack. start pushes another fragment into
// the same container and hides this one; pop takes the top one off; onSupportVisible tells when
// this fragment comes to be seen (isSupportVisible, while it is).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** Pushes toFragment into this fragment's container, above this one, which is hidden. */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        FragmentAnimator animator = getFragmentAnimator();
        fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit())
                .add(getId(), toFragment, toFragment.getClass().getName())
                .hide(this)
                .addToBackStack(toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Takes the top fragment of this fragment's stack off; the one below is shown again. */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Back key while this fragment is on top: true when it was handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** This fragment's animator; by default the activity's. */
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportActivity) {
            return ((SupportActivity) activity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator != null) {
            return fragmentAnimator;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportActivity) {
            return ((SupportActivity) activity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** Called when this fragment comes to be seen: resumed and not hidden. */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
    }

    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
