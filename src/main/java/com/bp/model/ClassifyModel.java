/*
 * Plain data for one category row shown by ClassifyAdapter.
 */
package com.bp.model;

public class ClassifyModel {
    public String pkgName, name, iconPath, desc;
}
