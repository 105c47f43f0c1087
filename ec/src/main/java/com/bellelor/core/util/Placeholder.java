/*
 * Empty final class with no members, state or behavior.
 */
package com.bellelor.core.util;

public final class Placeholder {
}
