// Stands in for the Avocarrot SDK's ad error com.avocarrot.androidsdk.a_2.
package com.avocarrot.androidsdk;

public class a_2 {
}
