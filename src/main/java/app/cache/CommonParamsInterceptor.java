/*
 * OkHttp interceptor that copies each outgoing request, adds five fixed headers, including the
 * country given at construction, and passes the copy down the chain.
 */
package app.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CommonParamsInterceptor implements Interceptor {
    public final String country;

    public CommonParamsInterceptor(String country) {
        this.country = country;
    }

    // Adds the common headers to every request
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("userlanguage", "english");
        builder.addHeader("key", "YOUR_API_KEY");
        // OkHttp's addHeader rejects a null value, so the country passed to the constructor must
        // be non-null.
        builder.addHeader("country", country);
        builder.addHeader("bappversion", "1");
        builder.addHeader("platform", "android");
        return chain.proceed(builder.build());
    }
}
