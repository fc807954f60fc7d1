/*
 * Text fields for a theme, Serializable so it fits in an Intent extra.
 */
package com.bp.model;

import java.io.Serializable;

public class ThemeBean implements Serializable {
    public String pkgName, name, previewPath, desc;
}
