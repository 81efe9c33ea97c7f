// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene: the ad position a request is for.
package com.kwad.sdk.api;

public class KsScene {
    private long posId;

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public KsScene build() {
            return scene;
        }
    }
}
