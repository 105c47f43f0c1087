// Stands in for EasyRefreshLayout's IRefreshHeader (com.ajguan.library), which no registry serves.
package com.ajguan.library;

/** A view shown above EasyRefreshLayout's content and told about each phase of a pull. */
public interface IRefreshHeader {
    /** Back to idle. */
    void reset();

    /** A pull has started. */
    void pull();

    /** The refresh runs. */
    void refreshing();

    /** The header moved from lastPos to currentPos (pixels); refreshPos is where a release refreshes. */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    /** The refresh has finished. */
    void complete();
}
