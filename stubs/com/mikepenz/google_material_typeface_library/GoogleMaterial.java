// Stands in for the Google Material icon font of Android-Iconics (GoogleMaterial and its Icon enum):
// only the icon the drawer's placeholder uses.
package com.mikepenz.google_material_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;

public class GoogleMaterial {

    public enum Icon implements IIcon {
        gmd_person
    }
}
