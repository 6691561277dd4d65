/*
 * Builds a large graph of provider objects once, in the constructor, and then assembles result
 * objects from it on demand. The constructor stores the four module arguments, creates three
 * helper instances, and chains factories so that each provider takes earlier ones as inputs. Most
 * of these factories are wrapped in xc3, groups of providers are merged into gd3 set providers,
 * and one cycle is closed through the deferred wc3 holder R0. The accessors pull values through
 * zzb(): f() and g() pass the same ten values to different result types, h() builds an iw0 by
 * hand, and i() builds the p31 that all three use. Every accessor reads fields the constructor
 * sets, so construction must finish before any accessor runs.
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
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Extends gw0 and overrides f, g, h, a and d from it. The extra public method i() has no override
 * marker and is called by f, g and h.
 */
public final class uq0 extends gw0 {
    /**
     * Holds the first constructor argument; the accessors read its q and b members directly, and
     * the constructor passes many of its fields into factories.
     */
    public final tr0 g;
    /**
     * Holds the second constructor argument, the most widely read input; the accessors reach into
     * its a, b, c, x, y, u, z1, O2 and G2 to J2 members on every call.
     */
    public final wq0 h;
    /**
     * Fresh e01 created in the constructor and shared by the s01, t01 and m01 factories, so those
     * three providers see the same instance.
     */
    public final e01 a;
    public final aj1 b;
    public final mw0 c;
    /**
     * The webSocketModule argument; h() and i() read its a, b and c fields and call its a() method
     * directly instead of going through a provider.
     */
    public final ty0 d;
    public final c01 e_4;
    public final y11 f;
    /**
     * uy0 over the webSocketModule; this is the most reused input, passed to over a dozen later
     * factories as well as to i11, cv0 and uu0 at the top of the chain.
     */
    public final id3<zf2> i;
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
    public final id3<Set<h81<d21>>> F;
    public final id3<l31> G;
    public final id3<uk1> H;
    public final id3<zr1> I;
    public final id3<h81<ap>> J;
    public final id3<h81<ap>> K;
    public final id3<h81<ap>> L;
    public final id3<Set<h81<ap>>> M;
    public final id3<b21> N;
    public final id3<tx0> O;
    public final id3<h81<x21>> P;
    public final id3<h81<x21>> Q;
    public final id3<h81<x21>> R;
    public final id3<h81<p41>> S;
    public final id3<Set<h81<p41>>> T;
    public final id3<n41> U;
    public final id3<h81<x21>> V;
    public final id3<h81<x21>> W;
    public final id3<Set<h81<x21>>> X;
    public final id3<Set<h81<x21>>> Y;
    public final id3<v21> Z;
    public final id3<s81> a0;
    public final id3<h81<s81>> b0;
    public final id3<Set<h81<s81>>> c0;
    public final id3<q81> d0;
    public final id3<h81<o81>> e0;
    public final id3<Set<h81<o81>>> f0;
    public final id3<m81> g0;
    public final id3<h81<d41>> h0;
    public final id3<h81<d41>> i0;
    public final id3<Set<h81<d41>>> j0;
    public final id3<a41> k0;
    public final id3<vx0> l0;
    public final id3<h81<r31>> m0;
    public final id3<zy0> n0;
    public final id3<h81<zzo>> o0;
    public final id3<h81<zzo>> p0;
    public final id3<Set<h81<zzo>>> q0;
    public final id3<k41> r0;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> s0;
    public final id3<f91> t0;
    public final id3<h81<v51>> u0;
    public final id3<Set<h81<v51>>> v0;
    public final id3<t51> w0;
    public final id3<h81<t21>> x0;
    public final id3<h81<t21>> y0;
    public final id3<Set<h81<t21>>> z0;
    public final id3<p21> A0;
    public final id3<h81<h21>> B0;
    public final id3<Set<h81<h21>>> C0;
    public final id3<q21> D0;
    public final id3<Set<h81<r31>>> E0;
    public final id3<h81<r31>> F0;
    public final id3<h81<r31>> G0;
    public final id3<h81<r31>> H0;
    public final id3<Set<h81<r31>>> I0;
    public final id3<p31> J0;
    public final id3<String> K0;
    public final id3<w11> L0;
    public final id3<Set<h81<v31>>> M0;
    public final id3<t31> N0;
    public final id3<dy0> O0;
    public final id3<bg2> P0;
    public final id3<cy0> Q0;
    /**
     * Declared before it can be filled: the constructor creates it empty and binds it only after
     * T0 exists.
     */
    public final id3<m02> R0;
    /**
     * Raw jw0 provider that takes R0 while R0 is still unbound, then feeds T0 through rw0.
     */
    public final id3 S0;
    public final id3<fw0> T0;
    public final id3<Set<h81<mi>>> U0;
    public final id3<mf0> V0;
    public final id3<ay0> W0;
    public final id3<h81<mi>> X0;
    public final id3<Set<h81<mi>>> Y0;
    public final id3<Set<h81<mi>>> Z0;
    public final id3<j81> a1;
    public final id3<df0> b1;
    public final id3<zzb> c1;
    public final id3<h81<q51>> d1;
    public final id3<Set<h81<q51>>> e1;
    public final id3<o51> f1;
    public final id3<si1> g1;

    /**
     * Each factory receives fields assigned on earlier lines. Because these are final fields read
     * through this, moving a line above a field it reads would hand that factory null rather than
     * fail to compile.
     */
    public uq0(tr0 userComponentModule, wq0 adsComponentModule, ty0 webSocketModule, mw0 resourceComponentModule) {
        this.g = userComponentModule;
        this.h = adsComponentModule;
        this.a = new e01();
        this.b = new aj1();
        this.c = resourceComponentModule;
        this.d = webSocketModule;
        this.e_4 = new c01();
        this.f = new y11();
        this.i = new uy0(webSocketModule);
        id3 factory = new i11(adsComponentModule.R, this.i, userComponentModule.p0);
        Object doubleCheckMarker = xc3.c;
        // each scoped factory is wrapped in xc3 unless it already is one
        this.j = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new s01(this.a, this.j);
        this.k = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new vu0(userComponentModule.q0);
        this.l = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new cv0(this.i);
        this.m = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new uu0(this.i, userComponentModule.j, this.m, hx0.a);
        this.n = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new nu0(adsComponentModule.f, this.n);
        this.o = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new su0(this.n, this.l, (id3) cj2.a);
        this.p = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new ru0(this.l, this.o, userComponentModule.q, this.p, userComponentModule.s);
        this.q = factory instanceof xc3 ? factory : new xc3<>(factory);
        // Shared second argument for the many two-argument wrappers below (wu0, wz0, p01, vz0, q01
        // and others), so they all receive the same provider.
        fj2 commonProvider = ej2.a;
        factory = new wu0(this.q, (id3) commonProvider, this.m);
        // r, X and Y0 are three set providers built from the same inputs q, commonProvider and m
        // (by wu0, tu0 and xu0). Each one lands in a different gd3 below: v, Y and Z0.
        this.r = factory instanceof xc3 ? factory : new xc3<>(factory);
        // s, t and u stay unwrapped, unlike their neighbours; s wraps the resourceComponentModule
        // and is later read by ux0 and jw0 as well.
        this.s = new bx0(resourceComponentModule);
        this.t = new zi1(this.s);
        this.u = new bj1(this.b, this.t);
        int setFactoryMarker = gd3.c;
        // gd3 takes single providers first, then providers of whole sets
        List providers = new ArrayList<>(2);
        // The list capacities match what is added: here two single providers (k, u) and three set
        // providers (q2, r2, r). Additions are interleaved, but each list keeps its own add order.
        List collectionProviders = new ArrayList<>(3);
        collectionProviders.add(adsComponentModule.q2);
        collectionProviders.add(adsComponentModule.r2);
        providers.add(this.k);
        collectionProviders.add(this.r);
        providers.add(this.u);
        this.v = new gd3<>(providers, collectionProviders);
        // w is the e31 over the merged set v; a() returns its value and h() passes it into dy0.
        factory = new e31(this.v);
        this.w = factory instanceof xc3 ? factory : new xc3<>(factory);
        // l51.a is used directly as a factory instance and wrapped like the others. x is then
        // shared by g01, f01, j01, n01, r01, k01, l01 and i01, each paired with
        // userComponentModule.q.
        factory = l51.a;
        this.x = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new g01(this.x, userComponentModule.q);
        this.y = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.z = new xy0(webSocketModule);
        this.A = new wy0(webSocketModule);
        factory = new ah2(userComponentModule.R, userComponentModule.S, this.i, this.A);
        this.B = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.C = new ow0(resourceComponentModule);
        // gu0 takes twelve inputs, mixing both modules with locally built providers such as i, z,
        // B and C. Its provider D then feeds the wz0, vz0, yz0, xz0 and a01 wrappers and is read
        // directly in i().
        factory = new gu0(adsComponentModule.f, (id3) commonProvider, userComponentModule.q, userComponentModule.o, this.z,
                this.i, adsComponentModule.C1, this.B, this.C, userComponentModule.P, adsComponentModule.H1,
                userComponentModule.k0);
        this.D = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.E = new wz0(this.D, (id3) commonProvider);
        providers = new ArrayList<>(3);
        collectionProviders = new ArrayList<>(2);
        providers.add(adsComponentModule.s2);
        collectionProviders.add(adsComponentModule.t2);
        collectionProviders.add(adsComponentModule.u2);
        providers.add(this.y);
        providers.add(this.E);
        this.F = new gd3<>(providers, collectionProviders);
        factory = new m31(this.F);
        this.G = factory instanceof xc3 ? factory : new xc3<>(factory);
        // H (vk1) and I (as1) are always used together: p01, q01, o01 and h01 each take H,
        // commonProvider and I, giving J, Q, u0 and B0.
        factory = new vk1(adsComponentModule.f, userComponentModule.j0, userComponentModule.T, this.z, this.i,
                userComponentModule.R);
        this.H = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new as1(adsComponentModule.f, userComponentModule.j0, this.z, this.i, userComponentModule.R,
                userComponentModule.p, adsComponentModule.k);
        this.I = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new p01(this.H, (id3) commonProvider, this.I);
        this.J = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new f01(this.x, userComponentModule.q);
        this.K = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.L = new vz0(this.D, (id3) commonProvider);
        // Five single providers (v2, w2, J, K, L) and two set providers (x2, y2) go into M, which
        // c21 turns into N, the first value f() and g() pass on.
        providers = new ArrayList<>(5);
        collectionProviders = new ArrayList<>(2);
        providers.add(adsComponentModule.v2);
        providers.add(adsComponentModule.w2);
        collectionProviders.add(adsComponentModule.x2);
        collectionProviders.add(adsComponentModule.y2);
        providers.add(this.J);
        providers.add(this.K);
        providers.add(this.L);
        this.M = new gd3<>(providers, collectionProviders);
        factory = new c21(this.M);
        this.N = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new ux0(adsComponentModule.f, this.s, this.i, userComponentModule.j);
        this.O = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.P = new uw0(resourceComponentModule, this.O);
        factory = new q01(this.H, (id3) commonProvider, this.I);
        this.Q = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new j01(this.x, userComponentModule.q);
        this.R = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new n01(this.x, userComponentModule.q);
        this.S = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.D2);
        providers.add(this.S);
        this.T = new gd3<>(providers, collectionProviders);
        // U (o41 over the set T and i) is shared by two wrappers: bz0 gives V for the Y group and
        // cz0 gives i0 for the j0 group.
        factory = new o41(this.T, this.i);
        this.U = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.V = new bz0(this.U, (id3) commonProvider);
        this.W = new yz0(this.D, (id3) commonProvider);
        factory = new tu0(this.q, (id3) commonProvider, this.m);
        this.X = factory instanceof xc3 ? factory : new xc3<>(factory);
        // Seven single providers (z2, A2, P, Q, R, V, W) and three set providers (B2, C2, X). The
        // counts match the list capacities 7 and 3.
        providers = new ArrayList<>(7);
        collectionProviders = new ArrayList<>(3);
        providers.add(adsComponentModule.z2);
        providers.add(adsComponentModule.A2);
        collectionProviders.add(adsComponentModule.B2);
        collectionProviders.add(adsComponentModule.C2);
        providers.add(this.P);
        providers.add(this.Q);
        providers.add(this.R);
        providers.add(this.V);
        providers.add(this.W);
        collectionProviders.add(this.X);
        this.Y = new gd3<>(providers, collectionProviders);
        // Z, the w21 over Y, is returned by d(), passed third by f() and g(), and fed into wx0
        // together with k0 to make l0.
        factory = new w21(this.Y);
        this.Z = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new t81(this.i, userComponentModule.S);
        this.a0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.b0 = new uz0(this.a0, (id3) commonProvider);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.E2);
        providers.add(this.b0);
        this.c0 = new gd3<>(providers, collectionProviders);
        factory = new r81(this.c0);
        this.d0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new r01(this.x, userComponentModule.q);
        this.e0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.F2);
        providers.add(this.e0);
        this.f0 = new gd3<>(providers, collectionProviders);
        factory = new n81(this.f0);
        this.g0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new k01(this.x, userComponentModule.q);
        this.h0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.i0 = new cz0(this.U, (id3) commonProvider);
        providers = new ArrayList<>(2);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.K2);
        providers.add(this.h0);
        providers.add(this.i0);
        this.j0 = new gd3<>(providers, collectionProviders);
        factory = new c41(this.j0);
        this.k0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new wx0(this.i, this.Z, this.k0);
        this.l0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new t01(this.a, this.j);
        this.m0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new az0(this.G);
        this.n0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.o0 = new m01(this.a, this.n0);
        factory = new l01(this.x, userComponentModule.q);
        this.p0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(2);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.P2);
        providers.add(this.o0);
        providers.add(this.p0);
        this.q0 = new gd3<>(providers, collectionProviders);
        factory = new l41(this.q0);
        this.r0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        // s0 has no single providers at all, only the set provider Q2; v0 and C0 below are the
        // reverse, with one single provider and no sets.
        providers = Collections.emptyList();
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.Q2);
        this.s0 = new gd3<>(providers, collectionProviders);
        factory = new g91(this.s0);
        this.t0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new o01(this.H, (id3) commonProvider, this.I);
        this.u0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(1);
        collectionProviders = Collections.emptyList();
        providers.add(this.u0);
        this.v0 = new gd3<>(providers, collectionProviders);
        factory = new u51(this.v0);
        this.w0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new i01(this.x, userComponentModule.q);
        this.x0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.y0 = new xz0(this.D, (id3) commonProvider);
        providers = new ArrayList<>(2);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.R2);
        providers.add(this.x0);
        providers.add(this.y0);
        this.z0 = new gd3<>(providers, collectionProviders);
        // A0 stays unwrapped but is consumed only through D0, the wrapped s21 that also takes C0
        // and the last value f() and g() pass.
        this.A0 = new r21(this.z0);
        factory = new h01(this.H, (id3) commonProvider, this.I);
        this.B0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(1);
        collectionProviders = Collections.emptyList();
        providers.add(this.B0);
        this.C0 = new gd3<>(providers, collectionProviders);
        factory = new s21(this.A0, this.C0, (id3) commonProvider, userComponentModule.o);
        this.D0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.E0 = new tw0(resourceComponentModule, this.l0);
        this.F0 = new vw0(resourceComponentModule, this.O);
        this.G0 = new sw0(resourceComponentModule, adsComponentModule.R, userComponentModule.j, this.i,
                adsComponentModule.x);
        this.H0 = new a01(this.D, (id3) commonProvider);
        // Eight single providers (G2, H2, I2, J2, F0, G0, m0, H0) and four set providers (T2, U2,
        // V2, E0). These are the same groups of sources that i() gathers by hand before calling
        // c.a. Here, J0 instead passes I0 to nw0 with the same module.
        providers = new ArrayList<>(8);
        collectionProviders = new ArrayList<>(4);
        providers.add(adsComponentModule.G2);
        providers.add(adsComponentModule.H2);
        providers.add(adsComponentModule.I2);
        collectionProviders.add(adsComponentModule.T2);
        collectionProviders.add(adsComponentModule.U2);
        collectionProviders.add(adsComponentModule.V2);
        providers.add(adsComponentModule.J2);
        collectionProviders.add(this.E0);
        providers.add(this.F0);
        providers.add(this.G0);
        providers.add(this.m0);
        providers.add(this.H0);
        this.I0 = new gd3<>(providers, collectionProviders);
        this.J0 = new nw0(resourceComponentModule, this.I0);
        this.K0 = new vy0(webSocketModule);
        this.L0 = new x11(this.i, this.K0, adsComponentModule.z1, this.A);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.X2);
        providers.add(adsComponentModule.Y2);
        this.M0 = new gd3<>(providers, collectionProviders);
        this.N0 = new u31(this.M0);
        // b01 bundles providers that mirror the parts h() builds by hand for dy0. z, i, w and x
        // appear in both, and J0, L0 and N0 here match i(), the w11 and the t31 in h().
        this.O0 = new b01(this.z, this.i, this.w, this.J0, adsComponentModule.W2, this.L0, this.x, this.N0);
        this.P0 = new pw0(resourceComponentModule);
        this.Q0 = new qw0(resourceComponentModule);
        // R0 starts empty and is bound once T0 exists, breaking the cycle through S0
        this.R0 = new wc3<>();
        this.S0 = new jw0(this.O0, adsComponentModule.R, this.P0, this.C, this.s, this.Q0, adsComponentModule.Z2,
                this.d0, this.R0, userComponentModule.q);
        this.T0 = new rw0(resourceComponentModule, this.S0);
        // Binds R0 to an n02 that takes T0, closing the cycle. h() reads R0 through xc3.b, so it
        // relies on this line having run in the constructor.
        wc3.a(this.R0, new n02(adsComponentModule.R, adsComponentModule.S2, adsComponentModule.x, this.T0));
        this.U0 = new ww0(resourceComponentModule, this.l0);
        this.V0 = new xw0(resourceComponentModule, adsComponentModule.f, adsComponentModule.x);
        factory = new by0(this.V0);
        this.W0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.X0 = new zw0(resourceComponentModule, this.W0, (id3) commonProvider);
        // Third set provider from q, commonProvider and m; it joins d3 and U0 as a collection
        // provider in Z0, while X0 is the only single provider there.
        factory = new xu0(this.q, (id3) commonProvider, this.m);
        this.Y0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(3);
        collectionProviders.add(adsComponentModule.d3);
        collectionProviders.add(this.U0);
        providers.add(this.X0);
        collectionProviders.add(this.Y0);
        this.Z0 = new gd3<>(providers, collectionProviders);
        factory = new k81(adsComponentModule.R, this.Z0, this.i);
        this.a1 = factory instanceof xc3 ? factory : new xc3<>(factory);
        // b1 (z11 over the helper f) is used twice: d01 takes it to make c1, and ui1 takes it
        // directly.
        factory = new z11(this.f, adsComponentModule.R, userComponentModule.j, this.i, userComponentModule.r0);
        this.b1 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new d01(this.e_4, adsComponentModule.R, this.b1);
        this.c1 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.d1 = new ax0(resourceComponentModule, adsComponentModule.I1);
        providers = new ArrayList<>(1);
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(adsComponentModule.e3);
        providers.add(this.d1);
        this.e1 = new gd3<>(providers, collectionProviders);
        factory = new p51(this.e1);
        this.f1 = factory instanceof xc3 ? factory : new xc3<>(factory);
        // ui1 takes seventeen inputs, including this.q and userComponentModule.q, which are two
        // different providers passed side by side.
        factory = new ui1(this.N, this.G, adsComponentModule.c3, this.r0, adsComponentModule.O2, userComponentModule.q,
                this.a1, this.q, this.c1, this.b1, userComponentModule.P, this.f1, userComponentModule.R,
                userComponentModule.S, userComponentModule.T, userComponentModule.p, this.g0);
        this.g1 = factory instanceof xc3 ? factory : new xc3<>(factory);
    }

    @Override
    public final hz1 f() {
        // Passes ten values in a fixed order. i() is called again on every invocation rather than
        // read from a stored provider, and h.O2 is read straight from the second module.
        return new hz1(N.zzb(), g0.zzb(), Z.zzb(), G.zzb(), i(), h.O2.zzb(), r0.zzb(), t0.zzb(), w0.zzb(), D0.zzb());
    }

    @Override
    public final az1 g() {
        // Same ten arguments in the same order as f(); only the result type, az1, differs.
        return new az1(N.zzb(), g0.zzb(), Z.zzb(), G.zzb(), i(), h.O2.zzb(), r0.zzb(), t0.zzb(), w0.zzb(), D0.zzb());
    }

    @Override
    public final fw0 h() {
        // Each module field is checked with Objects.requireNonNull, so a null field throws
        // NullPointerException carrying the quoted message instead of reaching a constructor.
        lg2 config = this.d.a;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        zf2 context = this.d.b;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        d31 source = this.w.zzb();
        p31 frame = i();
        od2 parser = this.h.a.o;
        zf2 textContext = this.d.b;
        Objects.requireNonNull(textContext, "Cannot return null from a non-@Nullable @Provides method");
        String path = this.d.c;
        ku1 semantics = this.h.z1.zzb();
        dg2 scheduler = this.d.a();
        // Built fresh from the webSocketModule's b, c and a() plus h.z1; the constructor's L0
        // builds an x11 over providers of the same inputs.
        w11 textSource = new w11(textContext, path, semantics, scheduler);
        k51 webViewSource = this.x.zzb();
        // Capacity 2 matches the two additions: e adds every entry of the set h.a.g and d adds one
        // h81, then f() yields the xs2 that t31 takes.
        ws2 customViewParam = new ws2<>(2);
        customViewParam.e(this.h.a.g);
        on1 mock = this.h.y.zzb();
        dw2 executors = hi0.a;
        Objects.requireNonNull(executors, "Cannot return null from a non-@Nullable @Provides method");
        // h81 pairs a value with a dw2 from hi0; here the value drawn from h.y is paired with
        // hi0.a.
        customViewParam.d(new h81<>(mock, executors));
        xs2 custom = customViewParam.f();
        t31 loader = new t31(custom);
        // dy0 gathers eight parts, two of them (w and x) read through providers and the rest built
        // or read in this method, including a fresh p31 from i().
        dy0 nativeSource = new dy0(config, context, source, frame, parser, textSource, webViewSource, loader);
        Context inner = this.h.R.zzb();
        bg2 builder = this.c.c;
        Objects.requireNonNull(builder, "Cannot return null from a non-@Nullable @Provides method");
        View display = this.c.b;
        Objects.requireNonNull(display, "Cannot return null from a non-@Nullable @Provides method");
        on0 signalSource = this.c.d;
        cy0 refresh = this.c.a;
        Objects.requireNonNull(refresh, "Cannot return null from a non-@Nullable @Provides method");
        vc1 event = this.h.c.a;
        Objects.requireNonNull(event, "Cannot return null from a non-@Nullable @Provides method");
        q81 influence = this.d0.zzb();
        // Passes a tc3 made from the wc3 holder R0 instead of drawing a value now, so iw0 receives
        // the cycle-bound provider itself.
        tc3 video = xc3.b(this.R0);
        Executor meta = this.g.q.zzb();
        // Returned as fw0, so iw0 is a subtype of fw0. Each call builds a new iw0 and a new dy0
        // here.
        return new iw0(nativeSource, inner, builder, display, signalSource, refresh, event, influence, video, meta);
    }

    /**
     * Builds the p31 by collecting h81 entries into one ws2 and handing the finished xs2 to the
     * resourceComponentModule's a method.
     */
    public final p31 i() {
        mw0 layout = this.c;
        int mediaSource = xs2.n;
        // Capacity 12 matches the calls below: eight single entries through d and four sets
        // through e.
        ws2 mp4Source = new ws2<>(12);
        mp4Source.d((h81<r31>) this.h.G2.zzb());
        mp4Source.d((h81<r31>) this.h.H2.zzb());
        mp4Source.d((h81<r31>) this.h.I2.zzb());
        im1 customView = this.h.u.zzb();
        dw2 executors = hi0.a;
        Objects.requireNonNull(executors, "Cannot return null from a non-@Nullable @Provides method");
        // xl1.a builds a set from the value drawn from h.u and hi0.a; the null check guards its
        // result before e adds it.
        Set sound = xl1.a(customView, executors);
        Objects.requireNonNull(sound, "Cannot return null from a non-@Nullable @Provides method");
        mp4Source.e(sound);
        mp4Source.e(this.h.a.f);
        // An empty set passes the check and adds no entries.
        Set videoSource = Collections.emptySet();
        Objects.requireNonNull(videoSource, "Cannot return null from a non-@Nullable @Provides method");
        mp4Source.e(videoSource);
        mp4Source.d((h81<r31>) this.h.J2.zzb());
        vx0 bid = this.l0.zzb();
        // Entries use different hi0 fields: bid and scriptSource pair with hi0.f, signals with
        // hi0.e_4, and host with hi0.a.
        dw2 nativeSource = hi0.f;
        Set inlineSource = Collections.singleton(new h81<>(bid, nativeSource));
        Objects.requireNonNull(inlineSource, "Cannot return null from a non-@Nullable @Provides method");
        mp4Source.e(inlineSource);
        tx0 signals = this.O.zzb();
        mp4Source.d(new h81<>(signals, hi0.e_4));
        Context bridge = this.h.R.zzb();
        ai0 refreshSource = this.g.b.a;
        Objects.requireNonNull(refreshSource, "Cannot return null from a non-@Nullable @Provides method");
        zf2 builder = this.d.b;
        Objects.requireNonNull(builder, "Cannot return null from a non-@Nullable @Provides method");
        qg2 runner = u11.b(this.h.b);
        // kw0 is assembled here from the context drawn from h.R, g.b.a, d.b and the qg2 that u11.b
        // derives from h.b.
        kw0 scriptSource = new kw0(bridge, refreshSource, builder, runner);
        mp4Source.d(new h81<>(scriptSource, nativeSource));
        mp4Source.d((h81<r31>) this.m0.zzb());
        fu0 host = this.D.zzb();
        mp4Source.d(new h81<>(host, executors));
        // The xs2 holds entries in add order: the three h81 from G2 to I2 first, and the one from
        // D last.
        return layout.a(mp4Source.f());
    }

    @Override
    public final d31 a() {
        return w.zzb();
    }

    @Override
    public final v21 d() {
        return Z.zzb();
    }
}
