/*
 * Builds and holds the dependency graph for one ad component: the constructor turns the supplied
 * modules into many linked id3 providers and stores each in a final field, wrapping selected ones
 * through doubleChecked or xc3.a. Providers are grouped into sets (gd3) and keyed maps (cd3, ed3)
 * that feed larger providers. Examples are the 34 bundle sources behind O0, the event listener set
 * behind V0, and the seven named renderers behind a2 and the b2 provider. These all flow into p2.
 * After construction, the overridden methods a() and b() read from V0 and p2, and c() and d() hand
 * the shared module and this component to new uq0 and ar0 objects.
 */
package e.g.b.c.h.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zzav;
import com.google.android.gms.ads.internal.util.zzg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends cx0 and fills in its four abstract operations from the providers wired in the
 * constructor.
 */
public final class wq0 extends cx0 {
  /**
   * Holds this same instance so that it can be passed to uq0 and ar0 objects and wrapped as
   * provider D1 for the graph's own use.
   */
  public final wq0 self;
  /**
   * The tr0 module given to the constructor; its fields and static tr0 accessors feed many
   * providers, and c() and d() pass it on.
   */
  public final tr0 d;
  public final n61 a;
  public final p11 b;
  public final va1 c;
  /**
   * Each field below is written once in the constructor; the types in angle brackets show what
   * each provider yields for later fields that depend on it.
   */
  public final id3<Context> f;
  public final id3<lh0> g;
  public final id3<lh2> h;
  public final id3<h81<g21>> i;
  public final id3<String> j;
  public final id3<String> k;
  public final id3<ll> l;
  public final id3<wd2> m;
  public final id3<fk1> n;
  public final id3<h81<g21>> o;
  public final id3<gl1> p;
  public final id3<wk1> q;
  public final id3<sk2> r;
  public final id3<cs1> s;
  public final id3<h81<g21>> t;
  public final id3<im1> u;
  public final id3<Set<h81<g21>>> v;
  public final id3<Set<h81<g21>>> w;
  public final id3<qg2> x;
  public final id3<on1> y;
  public final id3<h81<g21>> z;
  public final id3<rk1> A;
  public final id3<rk1> B;
  public final id3<Map<ck2, rk1>> C;
  public final id3<sk1> D;
  public final id3<Set<h81<jk2>>> E;
  public final id3 F;
  public final id3<nl1> G;
  public final id3 H;
  public final id3<js1> I;
  public final id3<h81<jk2>> J;
  public final id3<Set<h81<jk2>>> K;
  public final id3<ws1> L;
  public final id3<zs1> M;
  public final id3<h81<jk2>> N;
  public final id3<Set<h81<jk2>>> O;
  public final id3 P;
  public final id3<ik2> Q;
  public final id3<Context> R;
  public final id3<ApplicationInfo> S;
  public final id3<PackageInfo> T;
  public final id3<cw2<String>> U;
  public final id3<zzg> V;
  public final id3<ViewGroup> W;
  public final id3<m22> X;
  public final id3<Set<String>> Y;
  public final id3<n52> Z;
  public final id3<bh0> a0;
  public final id3<sz0> b0;
  public final id3<String> c0;
  public final id3<y32> d0;
  public final id3<x22> e0;
  public final id3<p22> f0;
  public final id3<k62> g0;
  public final id3<f32> h0;
  public final id3<a52> i0;
  public final id3 j0;
  public final id3<Bundle> k0;
  public final id3<s62> l0;
  public final id3<x42> m0;
  public final id3<p62> n0;
  public final id3<y72> o0;
  public final id3<m32> p0;
  public final id3<b42> q0;
  public final id3<cw2<String>> r0;
  public final id3<u22> s0;
  public final id3<u72> t0;
  public final id3<r82> u0;
  public final id3<v52> v0;
  public final id3<q72> w0;
  public final id3<e52> x0;
  public final id3<z52> y0;
  public final id3<r32> z0;
  public final id3<b02> A0;
  public final id3<e72> B0;
  public final id3<c82> C0;
  public final id3<ad2> D0;
  public final id3<k42> E0;
  public final id3<String> F0;
  public final id3<v62> G0;
  public final id3<p42> H0;
  public final id3<r52> I0;
  public final id3<m72> J0;
  public final id3<j52> K0;
  public final id3<u32> L0;
  public final id3<Set<f82<? extends e82<Bundle>>>> M0;
  public final id3<j82<Bundle>> N0;
  public final id3<k11> O0;
  public final id3<os1> P0;
  public final id3<ss1> Q0;
  public final id3<et1> R0;
  public final id3<us1> S0;
  public final id3<h81<g21>> T0;
  public final id3<Set<h81<g21>>> U0;
  public final id3<f21> V0;
  public final id3<h81<y41>> W0;
  public final id3<h81<y41>> X0;
  public final id3<u01> Y0;
  public final id3<h81<y41>> Z0;
  public final id3<h81<y41>> a1;
  public final id3<Set<h81<y41>>> b1;
  public final id3<Set<h81<y41>>> c1;
  public final id3<h81<y41>> d1;
  public final id3 e1;
  public final id3<h81<y41>> f1;
  public final id3<Set<h81<y41>>> g1;
  public final id3<w41> h1;
  public final id3<h81<d51>> i1;
  public final id3<Set<h81<d51>>> j1;
  public final id3<a51> k1;
  public final id3<up1> l1;
  public final id3 m1;
  public final id3<Map<String, ct0>> n1;
  public final id3<rt0> o1;
  public final id3<nt0> p1;
  public final id3<dt0> q1;
  public final id3<ft0> r1;
  public final id3<lt0> s1;
  public final id3<ht0> t1;
  public final id3<tt0> u1;
  public final id3<jt0> v1;
  public final id3<Map<String, bt0>> w1;
  public final id3<zs0> x1;
  public final id3<sx1> y1;
  public final id3<ku1> z1;
  public final id3<rx1> A1;
  public final id3<mg2> B1;
  public final id3<il2> C1;
  public final id3<cx0> D1;
  public final id3<qv1> E1;
  public final id3<xy1> F1;
  public final id3<fu1<fw0>> G1;
  public final id3<gw> H1;
  public final id3<s41> I1;
  public final id3<ti1> J1;
  public final id3<hq2<zf2, zzav>> K1;
  public final id3<hv1> L1;
  public final id3<zv1> M1;
  public final id3<fu1<fw0>> N1;
  public final id3<Boolean> O1;
  public final id3<o11> P1;
  public final id3<sz1> Q1;
  public final id3<n61> R1;
  public final id3<va1> S1;
  public final id3<kx1> T1;
  public final id3<lv1> U1;
  public final id3<fz1<fw0, eh2, bw1>> V1;
  public final id3<fu1<fw0>> W1;
  public final id3<dw> X1;
  public final id3<mz1> Y1;
  public final id3<Map<String, fu1<fw0>>> Z1;
  public final id3<gy0<fw0>> a2;
  public final id3<wx1<fw0>> b2;
  public final id3<h81<i61>> c2;
  public final id3<h81<i61>> d2;
  public final id3<Set<h81<i61>>> e2;
  public final id3<g61> f2;
  public final id3<lg2> g2;
  public final id3<gq1> h2;
  public final id3<rr1> i2;
  public final id3<zq1> j2;
  public final id3<xp1> k2;
  public final id3<po1> l2;
  public final id3<op1> m2;
  public final id3<Map<String, id3<oq1>>> n2;
  public final id3<mq1> o2;
  public final id3<iz0<fw0>> p2;
  public final id3<Set<h81<y21>>> q2;
  public final id3<Set<h81<y21>>> r2;
  public final id3<h81<d21>> s2;
  public final id3<Set<h81<d21>>> t2;
  public final id3<Set<h81<d21>>> u2;
  public final id3<h81<ap>> v2;
  public final id3<h81<ap>> w2;
  public final id3<Set<h81<ap>>> x2;
  public final id3<Set<h81<ap>>> y2;
  public final id3<h81<x21>> z2;
  public final id3<h81<x21>> A2;
  public final id3<Set<h81<x21>>> B2;
  public final id3<Set<h81<x21>>> C2;
  public final id3<Set<h81<p41>>> D2;
  public final id3<Set<h81<s81>>> E2;
  public final id3<Set<h81<o81>>> F2;
  public final id3<h81<r31>> G2;
  public final id3<h81<r31>> H2;
  public final id3<h81<r31>> I2;
  public final id3<h81<r31>> J2;
  public final id3<Set<h81<d41>>> K2;
  public final id3<Set<h81<ea>>> L2;
  public final id3<Set<h81<ea>>> M2;
  public final id3<Set<h81<ea>>> N2;
  public final id3<x51> O2;
  public final id3<Set<h81<zzo>>> P2;
  public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> Q2;
  public final id3<Set<h81<t21>>> R2;
  public final id3<fr> S2;
  public final id3<Set<h81<r31>>> T2;
  public final id3<Set<h81<r31>>> U2;
  public final id3<Set<h81<r31>>> V2;
  public final id3<od2> W2;
  public final id3<Set<h81<v31>>> X2;
  public final id3<h81<v31>> Y2;
  public final id3<vc1> Z2;
  public final id3<Set<h81<un2>>> a3;
  public final id3<Set<h81<un2>>> b3;
  public final id3<x31> c3;
  public final id3<Set<h81<mi>>> d3;
  public final id3<Set<h81<q51>>> e3;

  /**
   * Every field is assigned in dependency order: a provider is created only after each field it
   * reads has been set. Moving a line above the assignment of a field it uses would pass null into
   * that provider, because final fields read before assignment are still null.
   */
  public wq0(tr0 module,
      cw0 viewGroupModule,
      va1 viewModule,
      kz0 listenerModule,
      jh2 dataModule,
      w01 adListenerModule,
      xl1 adapterModule,
      n61 requestModule,
      p11 bannerModule,
      nh2 contextModule,
      sz1 customRendererModule,
      yx0 rendererConfigModule,
      lg2 optionalConfig,
      wd2 requestConfig,
      ad2 signalConfig) {
    // Must be set before D1 is built near the end, since ad3.a(this.self) captures it.
    this.self = this;
    this.d = module;
    this.a = requestModule;
    this.b = bannerModule;
    this.c = viewModule;
    // f (Context) and g are the roots of the graph; mh2 combines both into h, which many later
    // providers read.
    this.f = new ph2(contextModule, module.i);
    this.g = new qh2(contextModule, module.Z);
    this.h = doubleChecked(new mh2(this.f, this.g));
    this.i = new kh2(dataModule, this.h);
    this.j = new dp1(this.f);
    this.k = doubleChecked(fp1.a);
    this.l = doubleChecked(new oj1(module.i, this.j, module.j, fx0.a, this.k));
    // Turns the caller's wd2 config object into a provider so it can be wired like the others;
    // signalConfig and optionalConfig are handled the same way later for D0 and g2.
    this.m = ad3.b(requestConfig);
    this.n = doubleChecked(new gk1(this.l, this.m));
    this.o = doubleChecked(new qj1(this.n, ej2.a));
    this.p = doubleChecked(new hl1(module.z, this.g));
    this.q = doubleChecked(new xk1(this.p, module.z));
    this.r = doubleChecked(new hp1(this.k));
    this.s = doubleChecked(new ds1(this.r, module.p, this.g));
    this.t = doubleChecked(new al1(this.q, ej2.a, this.s));
    this.u = doubleChecked(new jm1(module.a0, module.O));
    this.v = new zl1(adapterModule, this.u, ej2.a);
    this.w = new u61(requestModule);
    this.x = new u11(bannerModule);
    this.y = doubleChecked(new sn1(module.M, this.x));
    this.z = new rn1(this.y, ej2.a);
    this.A = doubleChecked(vj1.a);
    this.B = doubleChecked(xj1.a);
    // Two-entry map with ck2 enum keys, sized through l63.y0(2); the LinkedHashMap keeps SIGNALS
    // before RENDERER in insertion order.
    LinkedHashMap rendererMap = new LinkedHashMap<>(l63.y0(2));
    rendererMap.put(ck2.SIGNALS, this.A);
    rendererMap.put(ck2.RENDERER, this.B);
    // C feeds D together with l, and D in turn feeds E, which joins the signal set built below.
    this.C = new cd3<>(rendererMap);
    this.D = new tk1(this.l, this.C);
    this.E = doubleChecked(new zj1(ej2.a, this.D));
    List cookieElements = new ArrayList<>(1);
    cookieElements.add(el1.a);
    // gd3 takes single-item providers in its first list and whole-set providers in its second; F
    // holds one element and no collections and is used by G.
    this.F = new gd3<>(cookieElements, Collections.emptyList());
    this.G = doubleChecked(new ol1(this.p, this.F, module.s));
    List jsonElements = new ArrayList<>(1);
    jsonElements.add(gs1.a);
    this.H = new gd3<>(jsonElements, Collections.emptyList());
    this.I = doubleChecked(new ks1(this.H, this.r));
    this.J = doubleChecked(new dl1(this.G, ej2.a, this.I));
    this.K = new hm1(adapterModule, this.u, ej2.a);
    this.L = doubleChecked(xs1.a);
    this.M = new at1(this.L);
    this.N = doubleChecked(new ns1(this.M, ej2.a));
    // The signal set mixes two single providers (J and N) with two set providers (E and K), so
    // each list is sized for 2.
    List signalElements = new ArrayList<>(2);
    List signalCollections = new ArrayList<>(2);
    signalCollections.add(this.E);
    signalElements.add(this.J);
    signalCollections.add(this.K);
    signalElements.add(this.N);
    this.O = new gd3<>(signalElements, signalCollections);
    this.P = new lk2(this.O);
    // Q is built from the combined signal set by way of P, and is read widely later: U, O0, G1,
    // V1, Y1, b2 and p2 all take it.
    this.Q = doubleChecked(new kk2(ej2.a, module.o, this.P));
    // R is a second Context provider, derived from f through the banner module; most later Context
    // consumers use R rather than f.
    this.R = doubleChecked(new q11(bannerModule, this.f));
    this.S = new xo1(this.R);
    this.T = doubleChecked(new cp1(this.R, this.S));
    this.U = doubleChecked(new vo1(this.Q, this.R));
    this.V = new oh2(contextModule, module.Z);
    this.W = new dw0(viewGroupModule);
    this.X = new o22(module.b0, this.f, this.x, this.W);
    List stringElements = new ArrayList<>(1);
    stringElements.add(hx0.a);
    this.Y = new gd3<>(stringElements, Collections.emptyList());
    this.Z = new p52(ej2.a, this.W, this.R, this.Y);
    this.a0 = doubleChecked(new rz0(module.s, this.g, this.x));
    this.b0 = doubleChecked(new tz0(module.s, this.a0));
    this.c0 = new s11(bannerModule, this.b0);
    this.d0 = new z32(this.c0, module.y, this.b0, this.h, this.x);
    this.e0 = new z22(module.d0, this.x, this.f, module.Z);
    this.f0 = new r22(module.s, this.x);
    this.g0 = new m62(ej2.a, this.f, this.Y);
    this.h0 = new k32(ej2.a, module.u, module.F, module.e0);
    this.i0 = new c52(this.R, ej2.a);
    this.j0 = new c32(this.Y);
    this.k0 = new r11(bannerModule);
    this.l0 = new u62(ej2.a, this.k0);
    this.m0 = new y42(this.f, ej2.a);
    this.n0 = new q62(this.S, this.T);
    this.o0 = new z72(this.m);
    this.p0 = new o32(ej2.a, this.x, module.j, this.g);
    this.q0 = new d42(ej2.a, this.f);
    this.r0 = doubleChecked(new uo1(module.P, this.f, ej2.a));
    this.s0 = new v22(this.r0, ej2.a);
    this.t0 = new w72(ej2.a, this.f, module.j);
    this.u0 = new s82(ej2.a, this.f);
    this.v0 = new x52(ej2.a);
    this.w0 = new s72(module.G, ej2.a, this.f);
    this.x0 = new h52(ej2.a);
    this.y0 = new b62(ej2.a, module.h0);
    this.z0 = new s32(ej2.a, module.Z);
    this.A0 = doubleChecked(new d02(module.u));
    this.B0 = new h72(ej2.a, module.o, hx0.a, module.w, this.R, this.x, this.A0, module.u);
    this.C0 = new d82(ej2.a, this.f);
    this.D0 = ad3.b(signalConfig);
    this.E0 = new l42(this.D0);
    this.F0 = doubleChecked(ap1.a);
    this.G0 = new x62(this.k, this.F0);
    this.H0 = new r42(ej2.a, module.H, this.x, hx0.a);
    this.I0 = new t52(ej2.a, module.M);
    this.J0 = new o72(ej2.a, module.o, hx0.a, this.R, this.x, module.O);
    this.K0 = new l52(ej2.a, this.x);
    this.L0 = new w32(this.f);
    // Collects 34 providers that together make up the Bundle set M0; the list is presized to
    // exactly the number of add calls that follow.
    List bundleSources = new ArrayList<>(34);
    bundleSources.add(this.X);
    bundleSources.add(this.Z);
    bundleSources.add(this.d0);
    bundleSources.add(this.e0);
    bundleSources.add(this.f0);
    bundleSources.add(this.g0);
    bundleSources.add(this.h0);
    bundleSources.add(this.i0);
    bundleSources.add(this.j0);
    bundleSources.add(this.l0);
    bundleSources.add(this.m0);
    bundleSources.add(this.n0);
    bundleSources.add(this.o0);
    bundleSources.add(this.p0);
    bundleSources.add(this.q0);
    bundleSources.add(this.s0);
    bundleSources.add(this.t0);
    // Two entries, d0 and g0, are taken straight from the tr0 module instead of from this
    // component's fields.
    bundleSources.add(module.d0);
    bundleSources.add(this.u0);
    bundleSources.add(module.g0);
    bundleSources.add(this.v0);
    bundleSources.add(this.w0);
    bundleSources.add(this.x0);
    bundleSources.add(this.y0);
    bundleSources.add(this.z0);
    bundleSources.add(this.B0);
    bundleSources.add(this.C0);
    bundleSources.add(this.E0);
    bundleSources.add(this.G0);
    bundleSources.add(this.H0);
    bundleSources.add(this.I0);
    bundleSources.add(this.J0);
    bundleSources.add(this.K0);
    bundleSources.add(this.L0);
    // All 34 sources go in as single elements, with an empty collection list.
    this.M0 = new gd3<>(bundleSources, Collections.emptyList());
    // N0 wraps the Bundle set M0 for O0. O0 also gathers Q, S, j, T, U, V and k, and is read by
    // both R0 and p2.
    this.N0 = new k82<>(ej2.a, this.M0);
    this.O0 = new l11(this.Q, module.j, this.S, this.j, yo1.a, this.T, this.U, this.V, this.k, this.N0);
    this.P0 = new ps1(this.f);
    this.Q0 = new ts1(this.P0, module.r);
    this.R0 = new ft1(this.f, this.O0, this.L, this.Q0, this.V);
    // S0 is built from R0 and V. It feeds two wrapped providers: T0 joins the event set below, and
    // J2 is created later.
    this.S0 = doubleChecked(new vs1(this.R0, this.V));
    this.T0 = doubleChecked(new ls1(this.S0, ej2.a));
    // The event listener set has five single providers (i, o, t, z, T0) and two set providers (v,
    // w) drawn from the adapter and request modules.
    List eventElements = new ArrayList<>(5);
    List eventCollections = new ArrayList<>(2);
    eventElements.add(this.i);
    eventElements.add(this.o);
    eventElements.add(this.t);
    eventCollections.add(this.v);
    eventCollections.add(this.w);
    eventElements.add(this.z);
    eventElements.add(this.T0);
    this.U0 = new gd3<>(eventElements, eventCollections);
    // V0 turns the event set U0 into the f21 value that a() returns; M1 also receives V0.
    this.V0 = doubleChecked(new o61(requestModule, this.U0));
    this.W0 = new pz0(listenerModule, this.b0);
    this.X0 = doubleChecked(new uj1(this.n, ej2.a));
    this.Y0 = doubleChecked(new v01(this.f, this.x, module.j, this.V, module.F));
    this.Z0 = doubleChecked(new x01(adListenerModule, this.Y0));
    this.a1 = doubleChecked(new yk1(this.q, ej2.a, this.s));
    this.b1 = new dm1(adapterModule, this.u, ej2.a);
    this.c1 = new e71(requestModule);
    this.d1 = new qn1(this.y, ej2.a);
    this.e1 = new jq1(this.f, module.G);
    this.f1 = doubleChecked(new wo1(this.e1, ej2.a));
    // The y41 listener set has six single providers and two set providers; x41 wraps it as h1,
    // which both l1 and o2 read.
    List viewElements = new ArrayList<>(6);
    List viewCollections = new ArrayList<>(2);
    viewElements.add(this.W0);
    viewElements.add(this.X0);
    viewElements.add(this.Z0);
    viewElements.add(this.a1);
    viewCollections.add(this.b1);
    viewCollections.add(this.c1);
    viewElements.add(this.d1);
    viewElements.add(this.f1);
    this.g1 = new gd3<>(viewElements, viewCollections);
    this.h1 = new x41(this.g1);
    this.i1 = doubleChecked(new zk1(this.q, ej2.a, this.s));
    // Single-element d51 set whose only member is i1; c51 wraps it as k1 for l1.
    List mediaElements = new ArrayList<>(1);
    mediaElements.add(this.i1);
    this.j1 = new gd3<>(mediaElements, Collections.emptyList());
    this.k1 = new c51(this.j1);
    this.l1 = new vp1(module.O, this.f, module.j, this.x, ej2.a, hx0.a, this.h1, this.k1);
    this.m1 = new qt0(module.i0);
    // Settings keyed by string names. This map has one entry and the next has eight; both are
    // sized through l63.y0 from those counts and are merged by at0 into x1.
    LinkedHashMap settingsMap = new LinkedHashMap<>(l63.y0(1));
    settingsMap.put("setAppMeasurementNPA", this.m1);
    this.n1 = new cd3<>(settingsMap);
    this.o1 = new st0(this.R);
    this.p1 = new ot0(module.h0);
    this.q1 = doubleChecked(new et0(this.V));
    this.r1 = new gt0(this.V);
    this.s1 = new mt0(this.f);
    this.t1 = new it0(module.M);
    this.u1 = new ut0(module.M);
    this.v1 = new kt0(module.M);
    LinkedHashMap namedSettingsMap = new LinkedHashMap<>(l63.y0(8));
    namedSettingsMap.put("setCookie", this.o1);
    namedSettingsMap.put("setRenderInBrowser", this.p1);
    namedSettingsMap.put("contentUrlOptedOutSetting", this.q1);
    namedSettingsMap.put("contentVerticalOptedOutSetting", this.r1);
    namedSettingsMap.put("setAppMeasurementConsentConfig", this.s1);
    namedSettingsMap.put("setInspectorGesture", this.t1);
    namedSettingsMap.put("setTestMode", this.u1);
    namedSettingsMap.put("setPolicyViolations", this.v1);
    this.w1 = new cd3<>(namedSettingsMap);
    // x1 combines both setting maps and is passed into p2.
    this.x1 = new at0(this.n1, this.w1);
    this.y1 = new tx1(module.j0, module.t, tr0.M(module), tr0.E(module));
    // z1 is shared by A1, b2 and p2, so all three receive the same provider object.
    this.z1 = xc3.a(lu1.a);
    // The tr0 accessors used from here on are static methods on tr0 that take the module, unlike
    // the direct field reads above.
    this.A1 = xc3.a(new l71(requestModule, tr0.G(module), this.y1, this.z1));
    this.B1 = new t11(bannerModule);
    this.C1 = xc3.a(new jl2(this.A1, tr0.C(module), this.c0, tr0.H(module), this.R, this.B1, tr0.G(module), tr0.J(module)));
    // Wraps this component as a cx0 provider, so renderers such as E1, L1, M1, U1 and Y1 can
    // receive the component that creates them.
    this.D1 = ad3.a(this.self);
    this.E1 = new rv1(this.R, this.D1);
    this.F1 = new yy1(this.A0);
    this.G1 = new jx0(this.Q, tr0.N(module), this.E1, this.F1);
    this.H1 = xc3.a(new hw(this.f, tr0.D(module), tr0.O(module)));
    this.I1 = new zx0(rendererConfigModule);
    this.J1 = xc3.a(new vi1(ls0.a, this.R, tr0.J(module), this.H1, tr0.C(module), tr0.K(module), this.l, this.I1));
    this.K1 = xc3.a(new z01(this.R, tr0.C(module), this.x));
    this.L1 = new iv1(this.D1, this.R, tr0.F(module), this.J1, this.x, this.K1);
    // M1 uses both L1 and the event provider V0; N1 takes M1 and L1 again, so the same providers
    // reach the renderer map by more than one path.
    this.M1 = new aw1(this.D1, this.L1, this.V0, tr0.D(module), ej2.a);
    this.N1 = new dx0(this.x, this.M1, this.L1);
    // O1 and T1 feed W1 together with V1, and T1 also goes into the map on its own under
    // RecursiveRendererBanner.
    this.O1 = new kx0(this.x);
    this.P1 = new v11(bannerModule);
    this.Q1 = new uz1(customRendererModule);
    this.R1 = new h71(requestModule);
    this.S1 =
        new xa1(viewModule);
    this.T1 = 
        new lx1(
            tr0.I(module), this.P1,
            this.Q1, this.R1,
            this.S1, this.I1,
            this.W);
    this.U1 = 
        new mv1(
            this.R, this.D1,
            tr0.F(module));
    this.V1 = 
                new gz1<>(
                    this.Q, 
                    tr0.N(module), 
                    tr0.P(module), 
                    this.U1);
    this.W1 = 
        new ex0(
            this.O1, 
            this.T1, 
            this.V1);
    this.X1 =
        new tz1(customRendererModule);
    this.Y1 = 
        new nz1(
            this.R, 
            this.D1,
            this.Q, 
            tr0.N(module),
            this.X1);
    // cd3.a(7) matches the seven named entries added next; each key string maps to one fu1<fw0>
    // provider built above.
    bd3 rendererMapBuilder = cd3.a(7);
    rendererMapBuilder.a("RtbRendererBanner", this.G1);
    rendererMapBuilder.a("FirstPartyRendererBanner", this.N1);
    rendererMapBuilder.a("RecursiveRendererSwitcher", this.W1);
    rendererMapBuilder.a("ThirdPartyRendererBanner", this.V1);
    rendererMapBuilder.a("FirstPartyDelayBannerRenderer", this.M1);
    rendererMapBuilder.a("CustomRenderer", this.Y1);
    rendererMapBuilder.a("RecursiveRendererBanner", this.T1);
    // Z1 is read only through iy0, wrapped as a2, which reaches p2 by way of b2.
    this.Z1 = rendererMapBuilder.b();
     this.a2 =
         xc3.a(
             new iy0<>(this.Z1));
     // b2 brings together the signal provider Q, A1, the event provider V0, C1, a2 and z1, and
     // becomes one input of p2.
     this.b2 =
         new xx1<>(
            this.Q,
             this.A1,
             this.V0, 
             this.C1,
             tr0.L(module), 
             this.a2,
             ej2.a,
             tr0.D(module),
             this.z1);
     this.c2 =
         new qz0(listenerModule, this.b0);
     this.d2 =
         xc3.a(
             new sj1(this.n,
                 ej2.a));
     // gd3.a(2, 0) reserves two single elements and no collections, matching the two a(...) calls;
     // c() then yields the set e2.
     fd3 adListenerSetBuilder = gd3.a(2, 0);
     adListenerSetBuilder.a(this.c2);
     adListenerSetBuilder.a(this.d2);
     this.e2 = adListenerSetBuilder.c();
     // f2 wraps the i61 set e2 and is passed into p2.
     this.f2 =
         xc3.a(
             new h61(
                 this.e2));
     this.g2 =
         ad3.b(optionalConfig);
     this.h2 = 
         new hq1(tr0.B(module));
     // i2 is shared by j2 and l2, so both receive the same sr1 provider.
     this.i2 =
         new sr1(
             tr0.B(module),
             tr0.F(module),
             gq0.a,
             tr0.Q(module),
             tr0.R(module),
             tr0.S(module),
             dq0.a);
     this.j2 =
         new br1(
             ej2.a, 
             this.h2,
             this.i2);
     this.k2 =
         new ep1(this.R);
     this.l2 =
        new qo1(
            ij2.a, 
            ej2.a, 
            this.k2, 
            this.i2);
    this.m2 =
        new pp1(
            this.x, 
            this.l2, 
            ej2.a,
            tr0.D(module),
            this.L);
    // Map builder for a single entry; m2 is its only value, and the resulting n2 feeds o2 along
    // with h1.
    dd3 adMapBuilder = ed3.a(1);
    adMapBuilder.a(this.m2);
    this.n2 = adMapBuilder.b();
    this.o2 =
        new nq1(
            this.n2, 
            ej2.a, 
            this.h1);
    // p2 sits at the top of the graph: it combines the request-side providers l1, x1, b2, f2, g2,
    // j2, O0 and o2 with x, Q, ej2.a and z1, and b() reads from it.
    this.p2 =
        xc3.a(
            new jz0<>(
                this.l1,
                this.x,
                this.Q,
                this.x1,
                this.b2,
                this.f2,
                this.g2,
                this.j2,
                this.O0,
                ej2.a, 
                this.o2,
                this.z1));
    // The remaining providers are built here and stored in fields; within this constructor only L2
    // and M2 (through N2) and a3 (through b3) flow into further providers.
    this.q2 =
        new am1(
            adapterModule,
            this.u,
            ej2.a);
    this.r2 =
        new p61(requestModule);
    this.s2 =
        new mz0(listenerModule, this.b0);
    this.t2 =
        new yl1(adapterModule,
            this.u,
            ej2.a);
    this.u2 =
        new x61(requestModule);
    this.v2 = 
        new lz0(listenerModule, this.b0);
    this.w2 =
        xc3.a(
            new pj1(this.n, 
            ej2.a));
    this.x2 =
        new fm1(adapterModule,
            this.u,
            ej2.a);
    this.y2 =
        new t61(requestModule);
    this.z2 =
        new nz0(listenerModule, this.b0);
    this.A2 =
        xc3.a(
            new rj1(this.n,
                ej2.a));
    this.B2 =
        new gm1(adapterModule, 
            this.u,
            ej2.a);
    this.C2 =
        new w61(requestModule);
    this.D2 =
        new d71(requestModule);
    this.E2 =
        new j71(requestModule);
    this.F2 =
        new g71(requestModule);
    this.G2 =
        xc3.a(
            new oz0(listenerModule, this.b0));
    this.H2 =
        xc3.a(
            new tj1(
                this.n,
                ej2.a));
    this.I2 =
        xc3.a(
            new cl1(
                this.q,
                ej2.a,
                this.s));
    this.J2 =
        xc3.a(
            new ms1(
                this.S0,
                ej2.a));
    this.K2 =
        new c71(requestModule);
    this.L2 =
        new em1(adapterModule, 
            this.u,
            ej2.a);
    this.M2 =
        new f71(requestModule);
    // gd3.a(0, 2) reserves no single elements and two collections; b(...) adds whole sets, here L2
    // and M2, which O2 then wraps.
    fd3 eaSetBuilder = gd3.a(0, 2);
    eaSetBuilder.b(this.L2);
    eaSetBuilder.b(this.M2);
    this.N2 = eaSetBuilder.c();
    this.O2 =
        xc3.a(
            new z51(this.N2));
    this.P2 =
        new r61(requestModule);
    this.Q2 =
        new m71(requestModule);
    this.R2 =
        new v61(requestModule);
    this.S2 =
        new wa1(viewModule);
    this.T2 =
        new bm1(adapterModule,
            this.u,
            ej2.a);
    this.U2 =
        new z61(requestModule);
    this.V2 =
        new q61(requestModule);
    this.W2 =
        new k71(requestModule);
    this.X2 =
        new a71(requestModule);
    this.Y2 =
        new pn1(this.y,
            ej2.a); 
    this.Z2 = 
        new ya1(viewModule);
    this.a3 =
        new b71(requestModule);
    // Same pattern with one collection: the set a3 becomes b3, which c3 wraps.
    fd3 un2SetBuilder = gd3.a(0, 1);
    un2SetBuilder.b(this.a3);
    this.b3 = un2SetBuilder.c();
    this.c3 =
        xc3.a(
            new y31(
                this.b3));
    this.d3 =
        new i71(requestModule);
    this.e3 =
        new s61(requestModule);

  }

  // Wraps the provider so its value is created only once, unless it is already wrapped.
  private static <T> id3<T> doubleChecked(id3<T> provider) {
    // The instanceof check prevents a second xc3 layer when the given provider is already an xc3.
    return provider instanceof xc3 ? provider : new xc3<>(provider);
  }

  @Override
  public gw0 c(ty0 ty, mw0 mw) {
    // Creates a new uq0 on each call, passing in the shared module and this component plus the two
    // arguments; nothing is stored here.
    return new uq0(d, self, ty, mw);
  }

  @Override
  public ar0 d(ty0 ty, ox0 ox) {
    // Same as c(), building a new ar0 from the module, this component and the two arguments.
    return new ar0(d, self, ty, ox);
  }

  @Override
  public f21 a() {
    // Returns the f21 value obtained from V0, which was built from the event listener set U0.
    return V0.zzb();
  }

  @Override
  public iz0<fw0> b() {
    // Returns the value obtained from p2, the provider at the top of the graph built in the
    // constructor.
    return p2.zzb();
  }

}
