/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): a fragment's enter and exit
 * animations. The ec and core files only hand it on and never make one, so fragments change
 * without animation.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
