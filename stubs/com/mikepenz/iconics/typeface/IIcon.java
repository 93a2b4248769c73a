// Stands in for Android-Iconics' icon interface (com.mikepenz.iconics.typeface.IIcon): the icons
// that IconicsDrawable draws.
package com.mikepenz.iconics.typeface;

public interface IIcon {
}
