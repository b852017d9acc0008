package android.network.glide;

import android.util.Log;

import b.aa;
import b.ac;
import b.ad;
import b.e_2;
import b.f;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.i.h;
import com.bumptech.glide.i_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements f, com.bumptech.glide.c.a.c_2<InputStream> {
    private final e_2.a_2 callFactory;
    private final g glideUrl;

    private InputStream stream;
    private ad responseBody;
    private com.bumptech.glide.c.a.c_2.a_2<? super InputStream> callback;
    /**
     * Volatile so cancel, which may run on another thread, sees the call set here.
     */
    private volatile e_2 call;

    public OkHttpFetcher(e_2.a_2 callFactory, g glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public void a(i_2 priority, com.bumptech.glide.c.a.c_2.a_2<? super InputStream> callback) {
        aa.a_2 requestBuilder = new aa.a_2().a(glideUrl.Z());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
        }
        aa request = requestBuilder.b();
        // The callback is stored before the call starts, so a result arriving on another thread
        // finds it set.
        this.callback = callback;

        call = callFactory.a(request);
        call.a(this);
    }

    @Override
    public void a(e_2 call, IOException e) {
        // Logs only when DEBUG is enabled for this tag.
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }

        callback.b(e);
    }

    @Override
    public void a(e_2 call, ac response) {
        // Kept even for an unsuccessful response, so cleanup still closes it.
        responseBody = response.a_8();
        if (response.eW()) {
            long contentLength = h.g(responseBody).B();
            stream = com.bumptech.glide.i.b_2.a(responseBody.d(), contentLength);
            callback.y(stream);
        } else {
            // The error carries the response message and status code.
            callback.b(new com.bumptech.glide.c.e_2(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body it reads from; close failures do not stop the body
        // from closing.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Closing failures are ignored.
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and cancel use the same call; before the
        // request starts there is nothing to cancel.
        e_2 local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> a_6() {
        return InputStream.class;
    }

    @Override
    public com.bumptech.glide.c.a_2 a() {
        return com.bumptech.glide.c.a_2.REMOTE;
    }
}
