// Stand-in for the GroMore ad SDK's ad slot: the orientation to load in.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    private final int orientation;

    private GMAdSlotInterstitialFull(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private int orientation;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(orientation);
        }
    }
}
