// Stands in for the Avocarrot SDK's ad error com.avocarrot.androidsdk.AdError.
package com.avocarrot.androidsdk;

public class AdError {
}
