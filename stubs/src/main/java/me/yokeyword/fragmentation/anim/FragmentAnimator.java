/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the enter and exit animations
 * of a fragment (anim resource ids, 0 for none).
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    private final int enter;
    private final int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
