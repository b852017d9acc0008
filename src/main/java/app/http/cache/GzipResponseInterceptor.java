package app.http.cache;

import b.ac;
import b.ad;
import b.u;
import b.v;

import c.e_2;
import c.l;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

/**
 * gzip解压缩
 */
public class GzipResponseInterceptor implements u {

    @Override
    public ac a(a_2 chain) throws IOException {
        ac response = chain.b(chain.a());
        // Every response is wrapped. Detection relies on the body bytes, not on any response
        // header.
        return response.a_9()
                .a(new GzipResponseBody(response.a_8())).e();
    }

    private static class GzipResponseBody extends ad {

        private final ad body;
        private e_2 source;
        private boolean gzipped = false;

        public GzipResponseBody(ad body) {
            this.body = body;
        }

        @Override
        public v a_6() {
            return body.a_6();
        }

        @Override
        public long B() {
            initSource();
            // Once the body is decompressed, the original length no longer fits, so -1 is
            // reported.
            return gzipped ? -1 : body.B();
        }

        @Override
        public e_2 a_7() {
            initSource();
            return source;
        }

        private void initSource() {
            // Sniffing runs once, on the first call to either B() or a_7(). Both methods share the
            // result.
            if (source == null) {
                try {
                    // Sniff the first two bytes for the gzip magic number
                    PushbackInputStream bufferedIn = new PushbackInputStream(body.d(), 2);
                    byte[] sniffBuf = new byte[2];
                    int len = bufferedIn.read(sniffBuf);
                    // Putting the sniffed bytes back lets both the decompressor and the
                    // pass-through read the full stream. An empty body reads -1 and unreads
                    // nothing.
                    if (len > 0) {
                        bufferedIn.unread(sniffBuf, 0, len);
                    }
                    // The bytes are combined low byte first. For 0x1f 0x8b this gives 0x8b1f,
                    // which is GZIPInputStream.GZIP_MAGIC. The 0xff00 mask drops sign extension
                    // from the second byte.
                    int sniffBufAsShort = (sniffBuf[0] & 0xff) | ((sniffBuf[1] << 8) & 0xff00);
                    boolean isGzip = len == 2 && GZIPInputStream.GZIP_MAGIC == sniffBufAsShort;
                    gzipped = isGzip
                    ;
                    if (gzipped) {
                        source = l.a(l.a(new GZIPInputStream(bufferedIn)));
                    } else {
                        source = l.a(l.a(bufferedIn));
                    }
                } catch (IOException e) {
                    source = body.a_7();
                }
            }
        }

    }
}
