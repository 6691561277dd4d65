/*
 * Builds a large graph of factory objects in its constructor, then hands out the results through
 * three overridden methods. Each field holds one factory. Each factory takes as inputs earlier
 * fields, the constructor arguments or public fields of the parent tr0, so the order of the
 * assignments is the order of the dependencies. Most factories are wrapped once in xc3. Sets are
 * assembled by gd3 from single-item and set-valued contributors, and maps by cd3 or ed3 from keyed
 * entries. a() and b() read the two top results Q0 and g2, and c() creates a gr0 bound to both
 * this component and its parent.
 */
package e.g.b.c.h.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zzg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A sub-graph under a parent tr0 whose every factory is built eagerly in the constructor; nothing
 * is created lazily outside the three accessor methods at the end.
 */
public final class ir0 extends ea1 {
    /**
     * Set by the field initializer, so it already refers to this instance when the constructor
     * body passes it to ad3.a for y1 and later to gr0 in c().
     */
    public final ir0 c = this;
    /**
     * Kept so that c() can pass the parent to every gr0 it creates, and read throughout the
     * constructor for dependencies that are shared with the parent.
     */
    public final tr0 b;
    public final n61 a;
    /**
     * Every field below holds a factory, not a finished value; the generic parameter is the type
     * that its zzb() or consumers yield. The fields typed Set<h81<...>> are set contributors and
     * the fields typed h81<...> are single elements for those sets.
     */
    public final id3<Context> d;
    public final id3<lh0> e_4;
    public final id3<lh2> f;
    public final id3<h81<g21>> g;
    public final id3<String> h;
    public final id3<String> i;
    public final id3<ll> j;
    public final id3<wd2> k;
    public final id3<fk1> l;
    public final id3<h81<g21>> m;
    public final id3<gl1> n;
    public final id3<wk1> o;
    public final id3<sk2> p;
    public final id3<cs1> q;
    public final id3<h81<g21>> r;
    public final id3<im1> s;
    public final id3<Set<h81<g21>>> t;
    public final id3<Set<h81<g21>>> u;
    public final id3<qg2> v;
    public final id3<on1> w;
    public final id3<h81<g21>> x;
    public final id3<rk1> y;
    public final id3<rk1> z;
    public final id3<Map<ck2, rk1>> A;
    public final id3<sk1> B;
    public final id3<Set<h81<jk2>>> C;
    /**
     * D, F, N, e0, Z0 and h1 are declared with the raw id3 type; the constructor assigns them gd3,
     * lk2, c32, jq1 and qt0 instances respectively.
     */
    public final id3 D;
    public final id3<nl1> E;
    public final id3 F;
    public final id3<js1> G;
    public final id3<h81<jk2>> H;
    public final id3<Set<h81<jk2>>> I;
    public final id3<ws1> J;
    public final id3<zs1> K;
    public final id3<h81<jk2>> L;
    public final id3<Set<h81<jk2>>> M;
    public final id3 N;
    public final id3<ik2> O;
    public final id3<Context> P;
    public final id3<ApplicationInfo> Q;
    public final id3<PackageInfo> R;
    public final id3<cw2<String>> S;
    public final id3<zzg> T;
    public final id3<bh0> U;
    public final id3<sz0> V;
    public final id3<String> W;
    public final id3<y32> X;
    public final id3<x22> Y;
    public final id3<p22> Z;
    public final id3<Set<String>> a0;
    public final id3<k62> b0;
    public final id3<f32> c0;
    public final id3<a52> d0;
    public final id3 e0;
    public final id3<Bundle> f0;
    public final id3<s62> g0;
    public final id3<x42> h0;
    public final id3<p62> i0;
    public final id3<y72> j0;
    public final id3<m32> k0;
    public final id3<b42> l0;
    public final id3<cw2<String>> m0;
    public final id3<u22> n0;
    public final id3<u72> o0;
    public final id3<r82> p0;
    public final id3<v52> q0;
    public final id3<q72> r0;
    public final id3<e52> s0;
    public final id3<z52> t0;
    public final id3<r32> u0;
    public final id3<b02> v0;
    public final id3<e72> w0;
    public final id3<c82> x0;
    public final id3<ad2> y0;
    public final id3<k42> z0;
    public final id3<String> A0;
    public final id3<v62> B0;
    public final id3<p42> C0;
    public final id3<r52> D0;
    public final id3<m72> E0;
    public final id3<j52> F0;
    public final id3<u32> G0;
    /**
     * Holds 32 single contributors, each producing a Bundle-related f82, gathered for I0.
     */
    public final id3<Set<f82<? extends e82<Bundle>>>> H0;
    public final id3<j82<Bundle>> I0;
    public final id3<k11> J0;
    public final id3<os1> K0;
    public final id3<ss1> L0;
    public final id3<et1> M0;
    public final id3<us1> N0;
    public final id3<h81<g21>> O0;
    public final id3<Set<h81<g21>>> P0;
    public final id3<f21> Q0;
    public final id3<h81<y41>> R0;
    public final id3<h81<y41>> S0;
    public final id3<u01> T0;
    public final id3<h81<y41>> U0;
    public final id3<h81<y41>> V0;
    public final id3<Set<h81<y41>>> W0;
    public final id3<Set<h81<y41>>> X0;
    public final id3<h81<y41>> Y0;
    public final id3 Z0;
    public final id3<h81<y41>> a1;
    public final id3<Set<h81<y41>>> b1;
    public final id3<w41> c1;
    public final id3<h81<d51>> d1;
    public final id3<Set<h81<d51>>> e1;
    public final id3<a51> f1;
    public final id3<up1> g1;
    public final id3 h1;
    public final id3<Map<String, ct0>> i1;
    public final id3<rt0> j1;
    public final id3<nt0> k1;
    public final id3<dt0> l1;
    public final id3<ft0> m1;
    public final id3<lt0> n1;
    public final id3<ht0> o1;
    public final id3<tt0> p1;
    public final id3<jt0> q1;
    public final id3<Map<String, bt0>> r1;
    public final id3<zs0> s1;
    public final id3<sx1> t1;
    public final id3<ku1> u1;
    public final id3<rx1> v1;
    public final id3<mg2> w1;
    public final id3<il2> x1;
    public final id3<ea1> y1;
    public final id3<qw1> z1;
    public final id3<xy1> A1;
    public final id3<fu1<i91>> B1;
    public final id3<nw1> C1;
    public final id3<fz1<i91, eh2, bw1>> D1;
    public final id3<gw> E1;
    public final id3<s41> F1;
    public final id3<ti1> G1;
    public final id3<jw1> H1;
    public final id3<dw> I1;
    public final id3<zz1> J1;
    public final id3<qz1<i91>> K1;
    public final id3<uv1> L1;
    public final id3<o11> M1;
    public final id3<sz1> N1;
    public final id3<n61> O1;
    public final id3<mx1> P1;
    /**
     * Renderer factories looked up by the string names put into this map on the same lines that
     * assign it.
     */
    public final id3<Map<String, fu1<i91>>> Q1;
    public final id3<gy0<i91>> R1;
    public final id3<wx1<i91>> S1;
    public final id3<h81<i61>> T1;
    public final id3<h81<i61>> U1;
    public final id3<Set<h81<i61>>> V1;
    public final id3<g61> W1;
    public final id3<lg2> X1;
    public final id3<gq1> Y1;
    public final id3<rr1> Z1;
    public final id3<zq1> a2;
    public final id3<xp1> b2;
    public final id3<po1> c2;
    public final id3<op1> d2;
    /**
     * Unlike the cd3 maps, whose values are instances such as ct0 or bt0, this map's values are
     * the providers themselves, so a consumer decides when to call them.
     */
    public final id3<Map<String, id3<oq1>>> e2;
    public final id3<mq1> f2;
    public final id3<iz0<i91>> g2;
    public final id3<Set<h81<y21>>> h2;
    public final id3<Set<h81<y21>>> i2;
    public final id3<h81<d21>> j2;
    public final id3<Set<h81<d21>>> k2;
    public final id3<Set<h81<d21>>> l2;
    public final id3<a81> m2;
    public final id3<h81<d21>> n2;
    public final id3<h81<x21>> o2;
    public final id3<h81<x21>> p2;
    public final id3<Set<h81<x21>>> q2;
    public final id3<Set<h81<x21>>> r2;
    public final id3<Set<h81<p41>>> s2;
    public final id3<h81<ap>> t2;
    public final id3<h81<ap>> u2;
    public final id3<Set<h81<ap>>> v2;
    public final id3<Set<h81<ap>>> w2;
    public final id3<Set<h81<s81>>> x2;
    public final id3<Set<h81<o81>>> y2;
    public final id3<h81<r31>> z2;
    public final id3<h81<r31>> A2;
    public final id3<h81<r31>> B2;
    public final id3<Set<h81<r31>>> C2;
    public final id3<Set<h81<r31>>> D2;
    public final id3<Set<h81<r31>>> E2;
    public final id3<h81<r31>> F2;
    public final id3<Set<h81<ea>>> G2;
    public final id3<Set<h81<ea>>> H2;
    public final id3<Set<h81<ea>>> I2;
    public final id3<x51> J2;
    public final id3<Set<h81<zzo>>> K2;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> L2;
    public final id3<Set<h81<t21>>> M2;
    public final id3<Set<h81<un2>>> N2;
    public final id3<Set<h81<un2>>> O2;
    public final id3<x31> P2;
    public final id3<Set<h81<mi>>> Q2;
    public final id3<Set<h81<q51>>> R2;

    /**
     * Besides parent, the eleven arguments are modules or ready-made objects. Each one is read
     * only by the factories that name it, and clk, listenerModule, eventModule and paramsModule
     * feed many of them.
     */
    public ir0(tr0 parent,
               kz eventModule,
               jh2 http,
               w01 natives,
               xl1 listenerModule,
               n61 clk,
               p11 paramsModule,
               nh2 network,
               sz1 renders,
               lg2 log,
               wd2 sche,
               ad2 ad) {
        // Assigned first because the parent's fields (parent.i, parent.Z, parent.j and so on) are
        // read from here on. Reading a final field before it is assigned is either rejected by the
        // compiler or, through this., yields null, so no line may move above the assignment of a
        // field it reads.
        this.b = parent;

        this.a = clk;

        // Scratch locals that are reassigned for each wrapped factory, set or map below; a value
        // only matters until the next reassignment.
        id3 factory;
        List individual;
        List collection;
        LinkedHashMap providerMap;
        fd3 setBuilder;

        d = new ph2(network, parent.i);

        e_4 = new qh2(network, parent.Z);

        // Each factory is wrapped in a double-check provider unless it already is one.
        factory = new mh2(d, e_4);
        Object uninitialized = xc3.c;
        // The wrapped instance is the one stored, so every later factory that takes f shares the
        // same wrapper.
        f = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        g = new kh2(http, f);

        h = new dp1(d);

        factory = fp1.a;
        this.i = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new oj1(parent.i, h, parent.j, ga1.a, this.i);
        this.j = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // The supplied wd2 instance is adapted through ad3.b so that it can be stored in an
        // id3-typed field and given to factories such as gk1 and z72.
        k = ad3.b(sche);

        factory = new gk1(this.j, k);
        l = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // One executor factory reused by dozens of factories below; the id3 casts only adjust its
        // static type from fj2 and create nothing new.
        fj2 executorProvider = ej2.a;
        factory = new qj1(l, (id3) executorProvider);
        m = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new hl1(parent.z, e_4);
        n = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new xk1(n, parent.z);
        this.o = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new hp1(this.i);
        this.p = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new ds1(this.p, parent.p, e_4);
        this.q = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new al1(this.o, (id3) executorProvider, this.q);
        this.r = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new jm1(parent.a0, parent.O);
        this.s = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // Left unwrapped, unlike its neighbours, so each read goes straight to zl1.
        this.t = new zl1(listenerModule, this.s, (id3) executorProvider);

        this.u = new u61(clk);

        this.v = new u11(paramsModule);

        factory = new sn1(parent.M, this.v);
        this.w = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        x = new rn1(this.w, (id3) executorProvider);

        factory = vj1.a;
        this.y = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = xj1.a;
        this.z = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        int mapFactoryMarker = cd3.b;
        // An enum-keyed map with two entries, SIGNALS to y and RENDERER to z. LinkedHashMap keeps
        // that insertion order, and l63.y0 receives the entry count 2 to size the map.
        providerMap = new LinkedHashMap<>(l63.y0(2));
        providerMap.put(ck2.SIGNALS, this.y);
        providerMap.put(ck2.RENDERER, this.z);
        A = new cd3<>(providerMap);

        B = new tk1(this.j, A);

        factory = new zj1((id3) executorProvider, B);
        C = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        int setFactoryMarker = gd3.c;
        individual = new ArrayList<>(1);
        collection = Collections.emptyList();
        individual.add(el1.a);
        D = new gd3<>(individual, collection);

        factory = new ol1(n, D, parent.s);
        E = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        individual = new ArrayList<>(1);
        collection = Collections.emptyList();
        individual.add(gs1.a);
        F = new gd3<>(individual, collection);

        factory = new ks1(F, this.p);
        G = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new dl1(E, (id3) executorProvider, G);
        H = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        I = new hm1(listenerModule, this.s, (id3) executorProvider);

        factory = xs1.a;
        J = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        K = new at1(J);

        factory = new ns1(K, (id3) executorProvider);
        L = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // Adds are interleaved, but each element still lands in its own list. M therefore draws
        // from H and L individually and from the contents of both C and I.
        individual = new ArrayList<>(2);
        collection = new ArrayList<>(2);
        collection.add(C);
        individual.add(H);
        collection.add(I);
        individual.add(L);
        M = new gd3<>(individual, collection);

        N = new lk2(M);

        factory = new kk2(executorProvider, parent.o, N);
        O = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        q11 appContextFactory = new q11(paramsModule, d);
        // Same single-wrapping rule as the other fields, written with the condition reversed; the
        // (Object) cast lets the instanceof test compile against the declared q11 type.
        P = (Object) appContextFactory instanceof xc3 ? appContextFactory : new xc3<>(appContextFactory);

        Q = new xo1(P);

        factory = new cp1(P, Q);
        R = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new vo1(O, P);
        S = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        T = new oh2(network, parent.Z);

        factory = new rz0(parent.s, e_4, this.v);
        U = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new tz0(parent.s, U);
        V = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        W = new s11(paramsModule, V);

        X = new z32(W, parent.y, V, f, this.v);

        Y = new z22(parent.d0, this.v, d, parent.Z);

        Z = new r22(parent.s, this.v);

        individual = new ArrayList<>(1);
        collection = Collections.emptyList();
        ja1 stringProvider = ia1.a;
        individual.add(stringProvider);
        // One-element string set holding ia1.a, which is also the stringProvider reused below for
        // w0, C0 and E0.
        this.a0 = new gd3<>(individual, collection);

        this.b0 = new m62(executorProvider, d, this.a0);

        c0 = new k32(executorProvider, parent.u, parent.F, parent.e0);

        this.d0 = new c52(P, executorProvider);

        this.e0 = new c32(this.a0);

        f0 = new r11(paramsModule);

        this.g0 = new u62(executorProvider, f0);

        this.h0 = new y42(d, executorProvider);

        this.i0 = new q62(Q, R);

        this.j0 = new z72(k);

        this.k0 = new o32(executorProvider, this.v, parent.j, e_4);

        this.l0 = new d42(executorProvider, d);

        factory = new uo1(parent.P, d, executorProvider);
        m0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        this.n0 = new v22(m0, (id3) executorProvider);

        this.o0 = new w72(executorProvider, d, parent.j);

        this.p0 = new s82(executorProvider, d);

        this.q0 = new x52(executorProvider);

        this.r0 = new s72(parent.G, executorProvider, d);

        this.s0 = new h52(executorProvider);

        this.t0 = new b62(executorProvider, parent.h0);

        this.u0 = new s32((id3) executorProvider, parent.Z);

        factory = new d02(parent.u);
        v0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        this.w0 = new h72(executorProvider, parent.o, stringProvider, parent.w, P, this.v, v0, parent.u);

        this.x0 = new d82(executorProvider, d);

        y0 = ad3.b(ad);

        this.z0 = new l42(y0);

        factory = ap1.a;
        A0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        B0 = new x62(this.i, A0);

        C0 = new r42(executorProvider, parent.H, this.v, stringProvider);

        D0 = new t52(executorProvider, parent.M);

        E0 = new o72(executorProvider, parent.o, stringProvider, P, this.v, parent.O);

        F0 = new l52(executorProvider, this.v);

        G0 = new w32(d);

        // 32 individual entries (X through G0, including parent.d0 and parent.g0 from the parent)
        // and no collections. A factory added here is only collected if it appears in this list.
        individual = new ArrayList<>(32);
        collection = Collections.emptyList();
        individual.add(X);
        individual.add(Y);
        individual.add(Z);
        individual.add(this.b0);
        individual.add(c0);
        individual.add(this.d0);
        individual.add(this.e0);
        individual.add(this.g0);
        individual.add(this.h0);
        individual.add(this.i0);
        individual.add(this.j0);
        individual.add(this.k0);
        individual.add(this.l0);
        individual.add(this.n0);
        individual.add(this.o0);
        individual.add(parent.d0);
        individual.add(this.p0);
        individual.add(parent.g0);
        individual.add(this.q0);
        individual.add(this.r0);
        individual.add(this.s0);
        individual.add(this.t0);
        individual.add(this.u0);
        individual.add(this.w0);
        individual.add(this.x0);
        individual.add(this.z0);
        individual.add(B0);
        individual.add(C0);
        individual.add(D0);
        individual.add(E0);
        individual.add(F0);
        individual.add(G0);
        H0 = new gd3<>(individual, collection);

        // Combines the executor with the whole H0 set; J0 and M0 reach H0 only through this value.
        I0 = new k82<>((id3) executorProvider, H0);

        // J0 gathers O, the package and application info (Q, R), the cw2 factory S, T and the
        // Bundle collector I0, so it sits downstream of nearly everything built so far.
        J0 = new l11(O, parent.j, Q, h, yo1.a, R, S, T, this.i, I0);

        K0 = new ps1(d);

        L0 = new ts1(K0, parent.r);

        M0 = new ft1(d, J0, J, L0, T);

        factory = new vs1(M0, T);
        N0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new ls1(N0, (id3) executorProvider);
        O0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // Five single g21 contributors (g, m, r, x, O0) plus two set-valued ones (t and u). With
        // that layout, P0 yields five elements plus whatever t and u contain.
        individual = new ArrayList<>(5);
        collection = new ArrayList<>(2);
        individual.add(g);
        individual.add(m);
        individual.add(this.r);
        collection.add(this.t);
        collection.add(this.u);
        individual.add(x);
        individual.add(O0);
        P0 = new gd3<>(individual, collection);

        // Q0 is what a() returns, so every contributor listed in P0 feeds a() through o61 together
        // with clk.
        factory = new o61(clk, P0);
        Q0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        R0 = new pz0(eventModule, V);

        factory = new uj1(l, (id3) executorProvider);
        S0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new v01(d, this.v, parent.j, T, parent.F);
        T0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new x01(natives, T0);
        U0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new yk1(this.o, (id3) executorProvider, this.q);
        V0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        W0 = new dm1(listenerModule, this.s, (id3) executorProvider);

        X0 = new e71(clk);

        Y0 = new qn1(this.w, (id3) executorProvider);

        Z0 = new jq1(d, parent.G);

        factory = new wo1(Z0, (id3) executorProvider);
        this.a1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        // Same layout for y41: six single contributors (R0, S0, U0, V0, Y0, a1) and two sets (W0
        // from listenerModule, X0 from clk).
        individual = new ArrayList<>(6);
        collection = new ArrayList<>(2);
        individual.add(R0);
        individual.add(S0);
        individual.add(U0);
        individual.add(V0);
        collection.add(W0);
        collection.add(X0);
        individual.add(Y0);
        individual.add(this.a1);
        this.b1 = new gd3<>(individual, collection);

        this.c1 = new x41(this.b1);

        factory = new zk1(this.o, (id3) executorProvider, this.q);
        d1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        individual = new ArrayList<>(1);
        collection = Collections.emptyList();
        individual.add(d1);
        e1 = new gd3<>(individual, collection);

        f1 = new c51(e1);

        // g1 takes c1 and f1, the aggregates over the y41 and d51 sets, along with parameters from
        // the parent and the executor.
        g1 = new vp1(parent.O, d, parent.j, this.v, (id3) executorProvider, stringProvider, this.c1, f1);

        h1 = new qt0(parent.i0);

        // A separate one-entry map for "setAppMeasurementNPA" whose value type is ct0. The eight
        // bt0 entries below go into a second map, and at0 receives both.
        providerMap = new LinkedHashMap<>(l63.y0(1));
        providerMap.put("setAppMeasurementNPA", h1);
        this.i1 = new cd3<>(providerMap);

        this.j1 = new st0(P);

        k1 = new ot0(parent.h0);

        factory = new et0(T);
        l1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        m1 = new gt0(T);

        n1 = new mt0(d);

        this.o1 = new it0(parent.M);

        this.p1 = new ut0(parent.M);

        this.q1 = new kt0(parent.M);

        // The l63.y0 argument 8 matches the eight put calls that follow; changing the entries
        // without changing the count only affects the initial sizing.
        providerMap = new LinkedHashMap<>(l63.y0(8));
        providerMap.put("setCookie", this.j1);
        providerMap.put("setRenderInBrowser", k1);
        providerMap.put("contentUrlOptedOutSetting", l1);
        providerMap.put("contentVerticalOptedOutSetting", m1);
        providerMap.put("setAppMeasurementConsentConfig", n1);
        providerMap.put("setInspectorGesture", this.o1);
        providerMap.put("setTestMode", this.p1);
        providerMap.put("setPolicyViolations", this.q1);
        r1 = new cd3<>(providerMap);

        this.s1 = new at0(this.i1, r1);

        t1 = new tx1(parent.j0, parent.t, parent.T, parent.p);

        factory = lu1.a;
        this.u1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        factory = new l71(clk, parent.s, t1, this.u1);
        v1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        this.w1 = new t11(paramsModule);

        jl2 interstitialFactory = new jl2(v1, parent.j, W, parent.y, P, this.w1, parent.s, parent.P);
        x1 = (Object) interstitialFactory instanceof xc3 ? interstitialFactory : new xc3<>(interstitialFactory);

        // Hands this very component to factories as an id3<ea1>, which the declared ea1 supertype
        // allows. z1, C1, H1, J1 and L1 all receive it.
        this.y1 = ad3.a(this.c);

        this.z1 = new rw1(P, this.y1);

        A1 = new yy1(v0);

        B1 = new ka1(O, parent.b0, this.z1, A1);

        C1 = new ow1(P, parent.j, this.y1, (id3) executorProvider);

        D1 = new gz1<>(O, (id3) parent.b0, (id3) parent.l0, C1);

        // Single-wrapped like the other factories; E1 is read only by G1 here.
        hw bannerRendererFactory = new hw(d, parent.o, parent.k0);
        E1 = (Object) bannerRendererFactory instanceof xc3 ? bannerRendererFactory : new xc3<>(bannerRendererFactory);

        F1 = new g11(parent.s0);

        factory = new vi1(ls0.a, P, parent.P, E1, parent.j, parent.Q, this.j, F1);
        G1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;

        H1 = new kw1(P, parent.j, this.v, parent.q, this.y1, G1, s10.a);

        I1 = new tz1(renders);

        J1 = new a02(P, this.y1);

        K1 = new rz1<>(O, (id3) parent.b0, I1, J1);

        L1 = new vv1(P, parent.q, this.y1, parent.h0);

        M1 = new v11(paramsModule);

        N1 = new uz1(renders);

        O1 = new h71(clk);

        P1 = new nx1(parent.O, M1, N1, O1);

        // Six named renderer factories. The last three puts are guarded by Objects.requireNonNull,
        // which throws NullPointerException with the message "key" or "provider" instead of
        // letting the LinkedHashMap store a null.
        providerMap = new LinkedHashMap<>(l63.y0(6));
        providerMap.put("RtbRendererInterstitial", B1);
        providerMap.put("ThirdPartyRenderer", D1);
        providerMap.put("FirstPartyRenderer", H1);
        Objects.requireNonNull("CustomRenderer", "key");
        Objects.requireNonNull(K1, "provider");
        providerMap.put("CustomRenderer", K1);
        Objects.requireNonNull("CustomTabsRenderer", "key");
        Objects.requireNonNull(L1, "provider");
        providerMap.put("CustomTabsRenderer", L1);
        Objects.requireNonNull("RecursiveRenderer", "key");
        Objects.requireNonNull(P1, "provider");
        providerMap.put("RecursiveRenderer", P1);
        Q1 = new cd3<>(providerMap);

        // Goes through the static xc3.a rather than the inline instanceof check used earlier; the
        // same call form is used for U1, W1, g2 and the later single factories.
        R1 = xc3.a(new iy0<>(Q1));

        // S1 draws on O, the l71 result v1, the g21 aggregate Q0, the interstitial factory x1 and
        // the renderer lookup R1. Any renderer name not put into Q1 is therefore absent from S1's
        // lookup.
        S1 = new xx1<>(O, v1, Q0, x1, (id3) parent.S, R1, (id3) executorProvider, (id3) parent.o, this.u1);

        T1 = new qz0(eventModule, V);

        U1 = xc3.a(new sj1(l, (id3) executorProvider));

        // A builder sized for two single entries and no sets; .a adds singles, matching the
        // h81<i61> types of T1 and U1.
        setBuilder = gd3.a(2, 0);
        setBuilder.a(T1);
        setBuilder.a(U1);
        V1 = setBuilder.c();

        W1 = xc3.a(new h61(V1));

        X1 = ad3.b(log);

        Y1 = new hq1(parent.i);

        // Everything except gq0.a and dq0.a is read through tr0's static accessors on parent, not
        // through its fields.
        Z1 = new sr1(tr0.B(parent), tr0.F(parent), gq0.a, tr0.Q(parent), tr0.R(parent), tr0.S(parent), dq0.a);

        this.a2 = new br1(executorProvider, Y1, Z1);

        b2 = new ep1(P);

        c2 = new qo1(ij2.a, executorProvider, b2, Z1);

        d2 = new pp1(this.v, c2, executorProvider, tr0.D(parent), J);

        // A one-entry map built with ed3, in which only d2 is supplied and the builder determines
        // the key. Its result e2 keeps providers as values.
        dd3 mapBuilder = ed3.a(1);
        mapBuilder.a(d2);
        e2 = mapBuilder.b();

        f2 = new nq1(e2, executorProvider, this.c1);

        // The top result returned by b(). It combines g1, the renderer lookup S1, the flag maps
        // s1, the logger X1, a2, the fetcher J0, f2 and the executor, so most fields above are
        // reachable from here.
        g2 = xc3.a(new jz0<>(g1, this.v, O, this.s1, S1, W1, X1, this.a2, J0, (id3) executorProvider, f2, this.u1));

        // From here on the same pattern repeats for each listener type: one factory from
        // eventModule and V, one from l with the executor, a set from listenerModule and s, and a
        // set from clk. For example, d21 gets j2, k2 and l2, and n2 adds a fifth through m2.
        h2 = new am1(listenerModule, this.s, (id3) executorProvider);

        this.i2 = new p61(clk);

        this.j2 = new mz0(eventModule, V);

        k2 = new yl1(listenerModule, this.s, (id3) executorProvider);

        l2 = new x61(clk);

        m2 = xc3.a(b81.a);

        n2 = new fa1(m2);

        this.o2 = new nz0(eventModule, V);

        this.p2 = xc3.a(new rj1(l, (id3) executorProvider));

        // x21 follows the same pattern as d21: o2 from eventModule, p2 from l, q2 from
        // listenerModule and r2 from clk.
        this.q2 = new gm1(listenerModule, this.s, (id3) executorProvider);

        r2 = new w61(clk);

        this.s2 = new d71(clk);

        t2 = new lz0(eventModule, V);

        this.u2 = xc3.a(new pj1(l, (id3) executorProvider));

        v2 = new fm1(listenerModule, this.s, (id3) executorProvider);

        w2 = new t61(clk);

        x2 = new j71(clk);

        y2 = new g71(clk);

        z2 = xc3.a(new oz0(eventModule, V));

        A2 = xc3.a(new tj1(l, (id3) executorProvider));

        B2 = xc3.a(new cl1(this.o, (id3) executorProvider, this.q));

        C2 = new bm1(listenerModule, this.s, (id3) executorProvider);

        D2 = new z61(clk);

        E2 = new q61(clk);

        F2 = xc3.a(new ms1(N0, (id3) executorProvider));

        G2 = new em1(listenerModule, this.s, (id3) executorProvider);

        H2 = new f71(clk);

        // Sized for no singles and two sets; .b adds set-valued contributors, matching the Set
        // types of G2 and H2, so I2 is the union of both.
        setBuilder = gd3.a(0, 2);
        setBuilder.b(G2);
        setBuilder.b(H2);
        I2 = setBuilder.c();

        J2 = xc3.a(new z51(I2));

        K2 = new r61(clk);

        L2 = new m71(clk);

        M2 = new v61(clk);

        N2 = new b71(clk);

        // A one-set builder, so O2 contains exactly what N2 yields.
        setBuilder = gd3.a(0, 1);
        setBuilder.b(N2);
        O2 = setBuilder.c();

        P2 = xc3.a(new y31(O2));

        Q2 = new i71(clk);

        R2 = new s61(clk);
    }

    /**
     * The result is read from Q0 on every call, so it reflects the o61 factory built over clk and
     * the contributor set P0.
     */
    @Override
    public final f21 a() {
        return Q0.zzb();
    }

    /**
     * Reads the g2 factory built near the end of the constructor.
     */
    @Override
    public final iz0<i91> b() {
        return g2.zzb();
    }

    /**
     * Creates a new gr0 on every call with the parent, this component and the two arguments;
     * nothing is stored in this instance.
     */
    @Override
    public final j91 c(ty0 ty, m91 m) {
        return new gr0(b, c, ty, m);
    }
}
