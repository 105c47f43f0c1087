/*
 * Empty abstract layer over ToolbarActivity; subclasses still supply its hooks.
 */
package com.bellelor.app.activity.base;

public abstract class NewEggActivity extends ToolbarActivity {


}
