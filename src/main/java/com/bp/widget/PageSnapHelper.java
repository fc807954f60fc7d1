/*
 * Adds nothing to SnapHelper, so it behaves as its superclass.
 */
package com.bp.widget;

public class PageSnapHelper extends SnapHelper {
}
