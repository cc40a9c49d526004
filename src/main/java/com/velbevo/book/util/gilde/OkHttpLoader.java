/*
 * Glide ModelLoader that answers every GlideUrl with an OkHttpFetcher built from one OkHttp
 * Call.Factory, so Glide's loads of that model go through that factory. The nested Factory keeps
 * the Call.Factory and hands the same instance to each loader Glide asks it to build.
 */
package com.velbevo.book.util.gilde;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mFactory;

    private OkHttpLoader(Call.Factory factory) {
        this.mFactory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl glideUrl, int width, int height, Options options) {
        // The GlideUrl itself is the source key, so cached results are keyed by URL.
        return new LoadData<InputStream>(glideUrl, new OkHttpFetcher(mFactory, glideUrl));
    }

    @Override
    public boolean handles(GlideUrl glideUrl) {
        // Claims every GlideUrl, so no model of that type is passed on to another loader.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory mFactory;

        /**
         * Package-private, so only code in this package can create the factory.
         */
        Factory(Call.Factory factory) {
            this.mFactory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multifactory) {
            return new OkHttpLoader(mFactory);
        }

        /**
         * Nothing to release: the Call.Factory is only passed on, never closed here.
         */
        @Override
        public void teardown() {
        }
    }
}
