// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public DataSource createDataSource() {
        // Unlike ExoPlayer's, the returned DataSource reads nothing.
        return new DataSource() {
        };
    }
}
