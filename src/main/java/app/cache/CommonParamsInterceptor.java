package app.cache;

public final class CommonParamsInterceptor implements l.w {
    public final String country;

    public CommonParamsInterceptor(String country) {
        this.country = country;
    }

    // Adds the common headers to every request
    @Override
    public final l.h0 a(l.w.a_2 chain) {
        l.m0.h.f_2 request = (l.m0.h.f_2) chain;
        l.c0.a_2 builder = new l.c0.a_2(request.e_4);
        // These values are constants and are sent unchanged on every request.
        builder.c.a("userlanguage", "english");
        builder.c.a("key", "YOUR_API_KEY");
        // The country is fixed when the interceptor is built and is not read again for each
        // request.
        builder.c.a("country", country);
        builder.c.a("bappversion", "1");
        builder.c.a("platform", "android");
        return request.b(builder.a(), request.b, request.c);
    }
}
