// Stands in for EasyRefreshLayout's LoadModel (com.ajguan.library), which no registry serves.
package com.ajguan.library;

/** How EasyRefreshLayout asks for more: ADVANCE_MODEL when the list nears its end, NONE never. */
public enum LoadModel {
    ADVANCE_MODEL,
    NONE
}
