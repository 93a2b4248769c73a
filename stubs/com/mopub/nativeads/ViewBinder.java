// Stands in for MoPub's com.mopub.nativeads.ViewBinder, built by its Builder from the layout and
// view ids of a native ad row. No native ad ever fills, so the ids are never bound.
package com.mopub.nativeads;

public class ViewBinder {

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
