package settings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a gzipped event batch to a collector and hands back its response. */
public class HttpUploader {
    private static final HttpUploader instance = new HttpUploader();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpUploader getInstance() {
        return instance;
    }

    /** @throws IOException when the address is not valid or the server cannot be reached */
    public Response post(String url, byte[] gzippedBody) throws IOException {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header("Content-Encoding", "gzip")
                    .post(RequestBody.create(MediaType.parse("application/json"), gzippedBody))
                    .build();
        } catch (IllegalArgumentException e) {
            throw new IOException("bad upload address: " + url, e);
        }
        return client.newCall(request).execute();
    }
}
