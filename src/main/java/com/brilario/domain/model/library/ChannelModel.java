/*
 * Wraps a single banner asset. The Builder defaults the banner to an AssetObjectModel with empty
 * uuid and url and version zero, so a built channel has a null banner only if a caller sets one.
 */
package com.brilario.domain.model.library;

public final class ChannelModel {
    public AssetObjectModel banner;

    private ChannelModel(AssetObjectModel banner) {
        this.banner = banner;
    }

    private ChannelModel() {
    }

    public static final class Builder {
        public AssetObjectModel banner = new com.brilario.domain.model.library.AssetObjectModel.Builder().build();

        public ChannelModel build() {
            return new ChannelModel(this.banner);
        }
    }
}
