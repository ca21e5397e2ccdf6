/*
 * Wraps an OkHttp response body so that reading it reports progress. source() wraps the inner
 * body's source once, in a counting ForwardingSource. Each read through that wrapper calls the
 * listener with the running total, the inner body's declared length and whether the read hit the
 * end. Type and length pass straight through.
 */
package com.brilario.utils.thread.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that tells its listener how many bytes have been read as the body is consumed,
 * and once more with done = true at its end.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * contentLength is whatever the wrapped body reports, which OkHttp gives as -1 when the
         * length is unknown.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built once and cached, so the running total spans every read of this
        // body; a fresh wrapper per call would restart the count at 0.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // Reads of 8192 bytes, then 100, then -1 report 8192, then 8292, then 8292
                    // with done true, because the end marker -1 adds nothing to the total.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
