/*
 * Builds a zq1 on each zzb call from hi0.a, which must be non-null, a new gq1 around a Context,
 * and xc3.b applied to provider c.
 */
package e.g.b.c.h.a;

import android.content.Context;

import java.util.Objects;

public final class br1 implements zc3<zq1> {

  public final id3<dw2> a;

  public final id3<gq1> b;

  public final id3<rr1> c;

  public br1(
      id3<dw2> appProvider,
      id3<gq1> contextProvider,
      id3<rr1> bridgeProvider) {

    this.a = appProvider;
    this.b = contextProvider;
    this.c = bridgeProvider;
  }

  @Override
  public final zq1 zzb() {
    dw2 app = hi0.a;
    Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
    // Requires b to be an hq1 whose a field is an np0; any other type throws ClassCastException.
    Context context = ((np0) ((hq1) b).a).a();

    return new zq1(app, new gq1(context), xc3.b(c));
  }
}
