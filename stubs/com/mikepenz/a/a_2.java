// Stands in for the Google Material icon font of Android-Iconics (GoogleMaterial and its Icon enum):
// only the icon the drawer's placeholder uses.
package com.mikepenz.a;

public class a_2 {

    public enum a_3 implements com.mikepenz.iconics.a.b_2 {
        gmd_person
    }
}
