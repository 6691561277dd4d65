/*
 * Builds a web of id3 providers from the constructor arguments and hands out their products
 * through the overridden accessors. The constructor creates every id3 field in dependency order.
 * Most fields are wrapped in xc3, and gd3 merges lists of single providers with lists of
 * collection providers into Set-typed providers. The accessors a(), c(), d(), e(), i(), j() and
 * k() each return zzb() of one stored provider. f() and g() gather the same ten values, and h()
 * assembles an i91 by hand from providers, the c and d arguments, and two builders. All fields are
 * final and set only in the constructor.
 */
package e.g.b.c.h.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/** Dagger-generated component implementation. */
public final class gr0 extends j91 {
  /**
   * Kept from the constructor; h() reads its v0 provider for the time value.
   */
  public final tr0 g;
  /**
   * Kept from the constructor; many providers below take its fields, and f(), g() and h() read J2,
   * a, u1, w and P from it.
   */
  public final ir0 h;
  /**
   * Created here; only s01, t01 and m01 take it.
   */
  public final e01 a;
  /**
   * Created here; only bj1 takes it.
   */
  public final aj1 b;
  /**
   * Constructor argument; h() reads its fields a, b and c and its method a(), null-checking only a
   * and b.
   */
  public final ty0 c;
  /**
   * Constructor argument passed to many providers; h() also reads its b, b(...) and a.
   */
  public final m91 d;
  /**
   * Created here; only d01 takes it.
   */
  public final c01 e_4;
  /**
   * Created here; only z11 takes it.
   */
  public final y11 f;
  /**
   * Built from signalParams without xc3 and shared by j, m, n, B, D and many later providers.
   */
  public final id3<zf2> i;
  /**
   * Raw id3 with no type argument; it holds the i11 provider, which s01 and t01 take.
   */
  public final id3 j;
  public final id3<h81<y21>> k;
  public final id3<h60> l;
  public final id3<JSONObject> m;
  public final id3<hi> n;
  public final id3<mu0> o;
  public final id3<lu0> p;
  public final id3<qu0> q;
  public final id3<Set<h81<y21>>> r;
  public final id3<on0> s;
  public final id3<yi1> t;
  public final id3<h81<y21>> u;
  public final id3<Set<h81<y21>>> v;
  public final id3<d31> w;
  public final id3<k51> x;
  public final id3<h81<d21>> y;
  public final id3<lg2> z;
  public final id3<dg2> A;
  public final id3<zg2> B;
  public final id3<View> C;
  public final id3<fu0> D;
  public final id3<h81<d21>> E;
  public final id3<uk1> F;
  public final id3<zr1> G;
  public final id3<h81<x21>> H;
  public final id3<h81<x21>> I;
  public final id3<h81<p41>> J;
  public final id3<Set<h81<p41>>> K;
  public final id3<n41> L;
  public final id3<h81<x21>> M;
  public final id3<h81<x21>> N;
  public final id3<Set<h81<x21>>> O;
  public final id3<Set<h81<x21>>> P;
  public final id3<v21> Q;
  public final id3<e11> R;
  public final id3<Set<h81<d21>>> S;
  public final id3<mf0> T;
  public final id3<View> U;
  public final id3<ra1> V;
  public final id3<h81<d21>> W;
  public final id3<Set<h81<d21>>> X;
  public final id3<l31> Y;
  public final id3<h81<ap>> Z;
  public final id3<h81<ap>> a0;
  public final id3<h81<ap>> b0;
  public final id3<Set<h81<ap>>> c0;
  public final id3<b21> d0;
  public final id3<s81> e0;
  public final id3<h81<s81>> f0;
  public final id3<Set<h81<s81>>> g0;
  public final id3<q81> h0;
  public final id3<h81<o81>> i0;
  public final id3<Set<h81<o81>>> j0;
  public final id3<m81> k0;
  public final id3<h81<r31>> l0;
  public final id3<h81<r31>> m0;
  public final id3<na1> n0;
  public final id3<h81<r31>> o0;
  public final id3<h81<r31>> p0;
  public final id3<Set<h81<r31>>> q0;
  public final id3<p31> r0;
  public final id3<zy0> s0;
  public final id3<h81<zzo>> t0;
  public final id3<h81<zzo>> u0;
  public final id3<Set<h81<zzo>>> v0;
  public final id3<h81<zzo>> w0;
  public final id3<Set<h81<zzo>>> x0;
  public final id3<k41> y0;
  public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> z0;
  public final id3<f91> A0;
  public final id3<h81<v51>> B0;
  public final id3<Set<h81<v51>>> C0;
  public final id3<Set<h81<v51>>> D0;
  public final id3<t51> E0;
  public final id3<h81<t21>> F0;
  public final id3<h81<t21>> G0;
  public final id3<Set<h81<t21>>> H0;
  public final id3<Set<h81<t21>>> I0;
  public final id3<p21> J0;
  public final id3<h81<h21>> K0;
  public final id3<Set<h81<h21>>> L0;
  public final id3<q21> M0;
  public final id3<pa1> N0;
  public final id3<Set<h81<pa1>>> O0;
  public final id3<Set<h81<pa1>>> P0;
  public final id3<f81> Q0;
  public final id3<ca1> R0;
  public final id3<Set<h81<mi>>> S0;
  public final id3<Set<h81<mi>>> T0;
  public final id3<j81> U0;
  public final id3<df0> V0;
  public final id3<zzb> W0;
  public final id3<h81<q51>> X0;
  public final id3<Set<h81<q51>>> Y0;
  public final id3<o51> Z0;
  public final id3<si1> a1;

  /**
   * Creates each provider only after every field it takes has been assigned, so moving a block
   * above one of its inputs would pass an unassigned field.
   */
  public gr0(
      tr0 signalComponent, ir0 adsComponent, ty0 signalParams, m91 signalModule) {
    this.g = signalComponent;
    this.h = adsComponent;
    this.a = new e01();
    this.b = new aj1();
    this.c = signalParams;
    this.d = signalModule;
    this.e_4 = new c01();
    this.f = new y11();
    this.i =
        new uy0(
            signalParams);
    // Scoped providers are wrapped in xc3 unless they already are one.
    id3 provider =
        new i11(
            adsComponent.P, this.i, signalComponent.p0);
    // If the i11 instance already is an xc3, it is stored unchanged; otherwise j gets a new xc3
    // around it, so no provider is wrapped twice.
    this.j = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new s01(
            this.a, this.j);
    this.k = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new vu0(signalComponent.q0);
    this.l = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new cv0(this.i);
    this.m = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // n must follow m, since it takes m together with i, signalComponent.j and ia1.a.
    provider =
        new uu0(
            this.i,
            signalComponent.j,
            this.m,
            ia1.a);
    this.n = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new nu0(
            adsComponent.d, this.n);
    this.o = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new su0(
            this.n,
            this.l,
            (id3) cj2.a);
    this.p = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // q combines l, o and p with two signalComponent values. It then feeds r, O, v0 and S0, each
    // of which pairs it with ej2.a and m, and it also goes to a1 directly.
    provider =
        new ru0(
            this.l,
            this.o,
            signalComponent.q,
            this.p,
            signalComponent.s);
    this.q = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new wu0(
            this.q, (id3) ej2.a, this.m);
    this.r = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // s, t and u form an unwrapped chain from signalModule: s feeds t, t feeds u, and s is reused
    // later by oa1.
    this.s = new ba1(signalModule);
    this.t =
        new zi1(this.s);
    this.u =
        new bj1(this.b, this.t);
    // v merges two single providers, k and u, with three collection providers; the list capacities
    // 2 and 3 match the adds exactly.
    List providers = new ArrayList<>(2);
    List collectionProviders = new ArrayList<>(3);
    providers.add(this.k);
    providers.add(this.u);
    collectionProviders.add(adsComponent.h2);
    collectionProviders.add(adsComponent.i2);
    collectionProviders.add(this.r);
    this.v = new gd3<>(providers, collectionProviders);
    provider =
        new e31(this.v);
    this.w = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // l51.a is read by class name as a shared static instance, yet it still passes through the
    // same xc3 check.
    provider =
        l51.a;
    this.x = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // y, and later I, J, a0, i0, u0 and F0, each take x and signalComponent.q through a different
    // class, and each goes into a different set.
    provider =
        new g01(
            this.x, signalComponent.q);
    this.y = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.z =
        new xy0(signalParams);
    this.A =
        new wy0(signalParams);
    provider =
        new ah2(
            signalComponent.R,
            signalComponent.S,
            this.i,
            this.A);
    this.B = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // C is the View provider from signalModule that gu0 takes as its ninth argument.
    this.C = new z91(signalModule);
    provider =
        new gu0(
            adsComponent.d,
            (id3) ej2.a,
            signalComponent.q,
            signalComponent.o,
            this.z,
            this.i,
            adsComponent.x1,
            this.B,
            this.C,
            signalComponent.P,
            adsComponent.E1,
            signalComponent.k0);
    this.D = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // E, N, b0, m0 and G0 each pair D with ej2.a in a different class and go into X, P, c0, q0 and
    // I0 respectively.
    this.E =
        new wz0(
            this.D, (id3) ej2.a);
    provider =
        new vk1(
            adsComponent.d,
            signalComponent.j0,
            signalComponent.T,
            this.z,
            this.i,
            signalComponent.R);
    this.F = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new as1(
            adsComponent.d,
            signalComponent.j0,
            this.z,
            this.i,
            signalComponent.R,
            signalComponent.p,
            adsComponent.i);
    this.G = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // q01 here, and p01, o01 and h01 below, all take F, ej2.a and G; their results go into P, c0,
    // D0 and L0.
    provider =
        new q01(
            this.F, (id3) ej2.a, this.G);
    this.H = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new j01(
            this.x, signalComponent.q);
    this.I = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new n01(
            this.x, signalComponent.q);
    this.J = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    providers = new ArrayList<>(1);
    collectionProviders = new ArrayList<>(1);
    providers.add(this.J);
    collectionProviders.add(adsComponent.s2);
    // K merges J with adsComponent.s2; L wraps K with i, and M pairs L with ej2.a for P.
    this.K = new gd3<>(providers, collectionProviders);
    provider =
        new o41(
            this.K, this.i);
    this.L = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.M =
        new bz0(
            this.L, (id3) ej2.a);
    this.N =
        new yz0(
            this.D, (id3) ej2.a);
    provider =
        new tu0(
            this.q, (id3) ej2.a, this.m);
    this.O = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // P joins six single providers with three collection providers. Q wraps P and R builds on Q,
    // so P must exist before either.
    providers = new ArrayList<>(6);
    collectionProviders = new ArrayList<>(3);
    providers.add(adsComponent.o2);
    providers.add(adsComponent.p2);
    providers.add(this.H);
    providers.add(this.I);
    providers.add(this.M);
    providers.add(this.N);
    collectionProviders.add(adsComponent.q2);
    collectionProviders.add(adsComponent.r2);
    collectionProviders.add(this.O);
    this.P = new gd3<>(providers, collectionProviders);
    provider =
        new w21(this.P);
    this.Q = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new f11(
            this.Q, this.i, signalComponent.o, (id3) ej2.a);
    this.R = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // R is reused for S, C0 and H0, each through signalModule, and h() also passes R.zzb() to
    // d.b(...).
    this.S =
        new u91(signalModule, this.R);
    this.T =
        new v91(
            signalModule, adsComponent.d, adsComponent.v);
    this.U = new o91(signalModule);
    provider =
        new sa1(
            this.T,
            adsComponent.d,
            signalComponent.G,
            this.U,
            ga1.a);
    this.V = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.W =
        new w91(
            signalModule, this.V, (id3) ej2.a);
    // X collects five single providers and three collection providers, including the V-based W and
    // the R-based S; Y wraps it and later feeds s0 and a1.
    providers = new ArrayList<>(5);
    collectionProviders = new ArrayList<>(3);
    providers.add(adsComponent.j2);
    providers.add(adsComponent.n2);
    providers.add(this.y);
    providers.add(this.E);
    providers.add(this.W);
    collectionProviders.add(adsComponent.k2);
    collectionProviders.add(adsComponent.l2);
    collectionProviders.add(this.S);
    this.X = new gd3<>(providers, collectionProviders);
    provider = new m31(this.X);
    this.Y = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new p01(
            this.F, (id3) ej2.a, this.G);
    this.Z = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new f01(
            this.x, signalComponent.q);
    this.a0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.b0 =
        new vz0(
            this.D, (id3) ej2.a);
    // c0 merges five single providers, two of them from adsComponent, with two collection
    // providers; d0 wraps it and is read by f(), g(), c() and a1.
    providers = new ArrayList<>(5);
    collectionProviders = new ArrayList<>(2);
    providers.add(adsComponent.t2);
    providers.add(adsComponent.u2);
    providers.add(this.Z);
    providers.add(this.a0);
    providers.add(this.b0);
    collectionProviders.add(adsComponent.v2);
    collectionProviders.add(adsComponent.w2);
    this.c0 = new gd3<>(providers, collectionProviders);
    provider =
        new c21(this.c0);
    this.d0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new t81(
            this.i, signalComponent.S);
    this.e0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.f0 =
        new uz0(
            this.e0, (id3) ej2.a);
    // g0 has one single provider, f0 (e0 paired with ej2.a), and one collection, adsComponent.x2;
    // h0 wraps it.
    providers = new ArrayList<>(1);
    collectionProviders = new ArrayList<>(1);
    providers.add(this.f0);
    collectionProviders.add(adsComponent.x2);
    this.g0 = new gd3<>(providers, collectionProviders);
    provider = new r81(this.g0);
    this.h0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new r01(
            this.x, signalComponent.q);
    this.i0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // j0 pairs i0 with adsComponent.y2, and k0 wraps it for f(), g() and a1.
    providers = new ArrayList<>(1);
    collectionProviders = new ArrayList<>(1);
    providers.add(this.i0);
    collectionProviders.add(adsComponent.y2);
    this.j0 = new gd3<>(providers, collectionProviders);
    provider =
        new n81(this.j0);
    this.k0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new t01(
            this.a, this.j);
    this.l0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.m0 =
        new a01(
            this.D, (id3) ej2.a);
    provider =
        new oa1(
            adsComponent.d,
            this.s,
            this.i,
            signalComponent.j,
            ga1.a);
    this.n0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.o0 =
        new r91(
            signalModule, this.n0);
    this.p0 =
        new q91(
            signalModule,
            adsComponent.P,
            signalComponent.j,
            this.i,
            adsComponent.v);
    // q0 is the largest merge: eight single providers, four of them from adsComponent, plus three
    // collection providers that all come from adsComponent.
    providers = new ArrayList<>(8);
    collectionProviders = new ArrayList<>(3);
    providers.add(adsComponent.z2);
    providers.add(adsComponent.A2);
    providers.add(adsComponent.B2);
    providers.add(adsComponent.F2);
    providers.add(this.l0);
    providers.add(this.m0);
    providers.add(this.o0);
    providers.add(this.p0);
    collectionProviders.add(adsComponent.C2);
    collectionProviders.add(adsComponent.D2);
    collectionProviders.add(adsComponent.E2);
    this.q0 = new gd3<>(providers, collectionProviders);
    provider =
        new q31(this.q0);
    this.r0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // s0 depends on Y, so it must stay after Y; t0 then pairs it with a, and h() reads s0
    // directly.
    provider =
        new az0(this.Y);
    this.s0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.t0 =
        new m01(
            this.a, this.s0);
    provider =
        new l01(
            this.x, signalComponent.q);
    this.u0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new yu0(
            this.q, (id3) ej2.a, this.m);
    this.v0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.w0 =
        new s91(signalModule, this.n0);
    // x0 mixes t0, u0 and w0 with adsComponent.K2 and v0; y0 wraps it and is read by f(), g(),
    // i(), R0 and a1.
    providers = new ArrayList<>(3);
    collectionProviders = new ArrayList<>(2);
    providers.add(this.t0);
    providers.add(this.u0);
    providers.add(this.w0);
    collectionProviders.add(adsComponent.K2);
    collectionProviders.add(this.v0);
    this.x0 = new gd3<>(providers, collectionProviders);
    provider =
        new l41(
            this.x0);
    this.y0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // With an empty single-provider list, z0 draws only from adsComponent.L2; A0 wraps it.
    providers = Collections.emptyList();
    collectionProviders = new ArrayList<>(1);
    collectionProviders.add(adsComponent.L2);
    this.z0 = new gd3<>(providers, collectionProviders);
    provider =
        new g91(this.z0);
    this.A0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new o01(
            this.F, (id3) ej2.a, this.G);
    this.B0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.C0 =
        new p91(signalModule, this.R);
    // D0 pairs B0 with the R-based C0, and E0 wraps the result for f() and g().
    providers = new ArrayList<>(1);
    collectionProviders = new ArrayList<>(1);
    providers.add(this.B0);
    collectionProviders.add(this.C0);
    this.D0 = new gd3<>(providers, collectionProviders);
    provider =
        new u51(
            this.D0);
    this.E0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new i01(
            this.x, signalComponent.q);
    this.F0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.G0 =
        new xz0(
            this.D, (id3) ej2.a);
    this.H0 =
        new n91(signalModule, this.R);
    providers = new ArrayList<>(2);
    collectionProviders = new ArrayList<>(2);
    providers.add(this.F0);
    providers.add(this.G0);
    collectionProviders.add(adsComponent.M2);
    collectionProviders.add(this.H0);
    this.I0 = new gd3<>(providers, collectionProviders);
    // J0 is left unwrapped; s21 then combines it with L0, ej2.a and signalComponent.o into M0.
    this.J0 =
        new r21(this.I0);
    provider =
        new h01(
            this.F, (id3) ej2.a, this.G);
    this.K0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    providers = new ArrayList<>(1);
    // L0 has only K0 and an empty collection list.
    collectionProviders = Collections.emptyList();
    providers.add(this.K0);
    this.L0 = new gd3<>(providers, collectionProviders);
    provider =
        new s21(
            this.J0,
            this.L0,
            (id3) ej2.a,
            signalComponent.o);
    this.M0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider = new qa1(this.w);
    this.N0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    this.O0 =
        new x91(this.N0);
    // P0 draws only from O0, which is built from N0, which in turn wraps w.
    providers = Collections.emptyList();
    collectionProviders = new ArrayList<>(1);
    collectionProviders.add(this.O0);
    this.P0 = new gd3<>(providers, collectionProviders);
    provider =
        new g81(this.P0);
    this.Q0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // R0 needs y0 and Q0, and Q0 needs P0, so this block follows both.
    provider =
        new da1(
            this.y0, this.Q0);
    this.R0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new xu0(this.q, (id3) ej2.a, this.m);
    this.S0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // T0 has no single providers, only adsComponent.Q2 and S0; U0 combines it with adsComponent.P
    // and i.
    providers = Collections.emptyList();
    collectionProviders = new ArrayList<>(2);
    collectionProviders.add(adsComponent.Q2);
    collectionProviders.add(this.S0);
    this.T0 = new gd3<>(providers, collectionProviders);
    provider =
        new k81(
            adsComponent.P, this.T0, this.i);
    this.U0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // V0 feeds W0 through d01 and is also passed to a1 directly.
    provider =
        new z11(
            this.f,
            adsComponent.P,
            signalComponent.j,
            this.i,
            signalComponent.r0);
    this.V0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    provider =
        new d01(
            this.e_4,
            adsComponent.P,
            this.V0);
    this.W0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // X0 pairs signalModule with signalComponent.q; Y0 adds adsComponent.R2, and Z0 wraps the
    // result.
    this.X0 =
        new y91(signalModule, signalComponent.q);
    providers = new ArrayList<>(1);
    collectionProviders = new ArrayList<>(1);
    providers.add(this.X0);
    collectionProviders.add(adsComponent.R2);
    this.Y0 = new gd3<>(providers, collectionProviders);
    provider =
        new p51(this.Y0);
    this.Z0 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
    // a1 takes seventeen inputs, nine of them fields of this class, so it is created last.
    provider =
        new ui1(
            this.d0,
            this.Y,
            adsComponent.P2,
            this.y0,
            adsComponent.J2,
            signalComponent.q,
            this.U0,
            this.q,
            this.W0,
            this.V0,
            signalComponent.P,
            this.Z0,
            signalComponent.R,
            signalComponent.S,
            signalComponent.T,
            signalComponent.p,
            this.k0);
    this.a1 = !(provider instanceof xc3) ? new xc3<>(provider) : provider;
  }

  /**
   * Calls zzb() on ten providers, one of them h.J2 from the ads component, and passes the results
   * to hz1 in a fixed order that matches g().
   */
  @Override
  public final hz1 f() {
    return new hz1(this.d0.zzb(),
        this.k0.zzb(),
        this.Q.zzb(),
        this.Y.zzb(),
        this.r0.zzb(),
        this.h.J2.zzb(),
        this.y0.zzb(),
        this.A0.zzb(),
        this.E0.zzb(),
        this.M0.zzb());
  }

  /**
   * Makes the same ten zzb() calls as f(), in the same order, but passes the values to az1.
   */
  @Override
  public final az1 g() {
    return new az1(this.d0.zzb(),
        this.k0.zzb(),
        this.Q.zzb(),
        this.Y.zzb(),
        this.r0.zzb(),
        this.h.J2.zzb(),
        this.y0.zzb(),
        this.A0.zzb(),
        this.E0.zzb(),
        this.M0.zzb());
  }

  /**
   * Builds a dy0 from values in c, w, r0, x and a two-slot listener set, and an x71 from a
   * callback set. It then adds values from d, s0, g.v0 and M0 to make the i91.
   */
  @Override
  public final i91 h() {
    lg2 adUnitId = this.c.a;
    // requireNonNull throws NullPointerException with this message when c.a is null.
    Objects.requireNonNull(adUnitId, "Cannot return null from a non-@Nullable @Provides method");
    zf2 config = this.c.b;
    Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
    d31 timestampProvider = this.w.zzb();
    p31 signalConfig = this.r0.zzb();
    od2 signalCommands = this.h.a.o;
    // c.b is read a second time for w11 and checked again; c.c, the token, gets no null check.
    zf2 unityConfig = this.c.b;
    Objects.requireNonNull(unityConfig, "Cannot return null from a non-@Nullable @Provides method");
    String token = this.c.c;
    ku1 uuidProvider = this.h.u1.zzb();
    // adFormat comes from the method c.a(), not from the field c.a read above.
    dg2 adFormat = this.c.a();
    w11 configProvider =
        new w11(
            unityConfig,
            token,
            uuidProvider,
            adFormat);
    k51 executor = this.x.zzb();
    // The capacity of 2 matches the two feeds below: h.a.g through e() and one h81 through d(),
    // which pairs the on1 listener with hi0.a.
    ws2 listenersBuilder = new ws2<>(2);
    listenersBuilder.e(this.h.a.g);
    on1 listener = this.h.w.zzb();
    dw2 listenerExecutor = hi0.a;
    Objects.requireNonNull(listenerExecutor, "Cannot return null from a non-@Nullable @Provides method");
    listenersBuilder.d(new h81<>(listener, listenerExecutor));
    // f() turns the builder into the xs2 that t31 takes.
    xs2 listeners = listenersBuilder.f();
    t31 schedulerProvider = new t31(listeners);
    dy0 schedulerComponent =
        new dy0(adUnitId, config, timestampProvider, signalConfig, signalCommands, configProvider, executor, schedulerProvider);
    Context context = this.h.P.zzb();
    on0 adListener = this.d.b;
    // Like the listener builder, this one takes one group through e(), here the value d.b returns
    // for R's output. It then takes one h81 through d(), pairing V's ra1 with hi0.f rather than
    // hi0.a.
    ws2 callbacksBuilder = new ws2<>(2);
    Set<h81<y71>> callbacks = this.d.b(this.R.zzb());
    Objects.requireNonNull(callbacks, "Cannot return null from a non-@Nullable @Provides method");
    callbacksBuilder.e(callbacks);
    ra1 viewCallback = this.V.zzb();
    dw2 callbackExecutor = hi0.f;
    callbacksBuilder.d(new h81<>(viewCallback, callbackExecutor));
    xs2 callbackSet = callbacksBuilder.f();
    x71 signalCallbacks = new x71(callbackSet);
    ma1 schedulerService = this.d.a;
    Objects.requireNonNull(schedulerService, "Cannot return null from a non-@Nullable @Provides method");
    zy0 signalMetadataHolder = this.s0.zzb();
    eo2 timeProvider = this.g.v0.zzb();
    // M0 is the same provider whose value f() and g() pass last.
    q21 signalCollectorSet = this.M0.zzb();
    return new i91(schedulerComponent, context, adListener, signalCallbacks, schedulerService, signalMetadataHolder, timeProvider, signalCollectorSet);
  }

  /**
   * Each accessor from here down returns zzb() of one stored provider: w, d0, Q, h0, y0, R0 and
   * a1.
   */
  @Override
  public final d31 a() {
    return w.zzb();
  }

  @Override
  public final b21 c() {
    return d0.zzb();
  }

  @Override
  public final v21 d() {
    return Q.zzb();
  }

  /**
   * h0 is reached only here; f(), g() and h() do not read it.
   */
  @Override
  public final q81 e() {
    return h0.zzb();
  }

  @Override
  public final k41 i() {
    return y0.zzb();
  }

  /**
   * R0 likewise appears only in this accessor.
   */
  @Override
  public final ca1 j() {
    return R0.zzb();
  }

  /**
   * a1, the last provider built in the constructor, is exposed only through k().
   */
  @Override
  public final si1 k() {
    return a1.zzb();
  }
}
