// Stand-in for Fragmentation (me.yokeyword.fragmentation): no animation on start and pop.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
