/*
 * Plain holder of five public text fields.
 */
package com.bp.model;

public class RecommdModel {
    public String pkgName, name, iconPath, recomPath, desc;
}
