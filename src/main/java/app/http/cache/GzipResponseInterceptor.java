/*
 * Wraps every response body so that a gzip stream is detected from its first two bytes, whatever
 * the headers say, and decompressed transparently. The wrapper reads the original stream lazily,
 * on first use of source() or contentLength(), and both share the sniffed result. A body that is
 * not gzip is passed through with its two bytes pushed back.
 */
package app.http.cache;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

/**
 * gzip解压缩
 */
public class GzipResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new GzipResponseBody(response.body())).build();
    }

    private static class GzipResponseBody extends ResponseBody {

        private final ResponseBody body;
        private BufferedSource source;
        private boolean gzipped = false;

        public GzipResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            initSource();
            // The decompressed size is unknown, so -1 is reported for gzip bodies; this call
            // already starts reading the body.
            return gzipped ? -1 : body.contentLength();
        }

        @Override
        public BufferedSource source() {
            initSource();
            return source;
        }

        private void initSource() {
            // Sniffing runs once, on the first call to either contentLength() or source(). Both
            // methods share the result.
            if (source == null) {
                try {
                    // Sniff the first two bytes for the gzip magic number
                    PushbackInputStream bufferedIn = new PushbackInputStream(body.byteStream(), 2);
                    byte[] sniffBuf = new byte[2];
                    int len = bufferedIn.read(sniffBuf);
                    if (len > 0) {
                        // Pushing back the sniffed bytes lets both branches read the stream from
                        // its start.
                        bufferedIn.unread(sniffBuf, 0, len);
                    }
                    // Bytes are combined low byte first, so a stream starting 0x1f 0x8b gives
                    // 0x8b1f, the value of GZIP_MAGIC; len == 2 below rules out empty or one-byte
                    // bodies, where the second slot is still zero.
                    int sniffBufAsShort = (sniffBuf[0] & 0xff) | ((sniffBuf[1] << 8) & 0xff00);
                    gzipped = len == 2 && GZIPInputStream.GZIP_MAGIC == sniffBufAsShort;
                    if (gzipped) {
                        source = Okio.buffer(Okio.source(new GZIPInputStream(bufferedIn)));
                    } else {
                        source = Okio.buffer(Okio.source(bufferedIn));
                    }
                } catch (IOException e) {
                    source = body.source();
                }
            }
        }

    }
}
