/*
 * Builds a graph of id3 providers once, in the constructor, from the five objects passed in and
 * three objects it creates itself, then serves four values from that graph. Most fields hold a
 * factory that is given earlier fields or providers taken from g and h, and most are stored
 * wrapped in xc3. gd3 merges groups of these into set providers, and aggregate factories are built
 * over them (s into t, M into N, o0 into p0, and so on); those in turn feed larger factories such
 * as ui1 and da1. Each factory receives only providers that are already assigned, so the
 * assignment order follows the dependencies. d, i and j each read one provider (N, S0, X0), while
 * h assembles a zv0 directly from fields of b, c and d, several of them null-checked, plus the
 * values of t, p0, u and J0.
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
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class nq0 extends rv0 {
    /**
     * Source of shared inputs, including the Executor provider q and the ScheduledExecutorService
     * provider o, which are taken from its fields rather than built here.
     */
    public final tr0 g;
    /**
     * Source of the Context providers Q and e_4, and of many providers that go into the local gd3
     * lists, such as V1, W1 and a2.
     */
    public final pq0 h;
    /**
     * Created in the constructor rather than passed in; used only as the first input of the s01,
     * t01 and m01 factories (k, i0, r0).
     */
    public final e01 a;
    /**
     * Read both through the uy0, xy0 and wy0 providers (i, w, x) and directly in h(), which uses
     * its fields a, b and c and its method a().
     */
    public final ty0 b;
    /**
     * Supplies the first argument of twelve factories (z, P, Q, R, T, k0, m0, n0, t0, z0, E0, P0);
     * h() also reads its a and b fields directly.
     */
    public final m91 c;
    /**
     * Only its int field a is used, and h() passes it straight into zv0.
     */
    public final sv0 d;
    /**
     * e_4 and f are built here and each is used once: e_4 by d01 for O0, and f by z11 for N0.
     */
    public final c01 e_4;
    public final y11 f;
    /**
     * Built from b by uy0 and passed as an input to many of the factories below, so it has to be
     * assigned before them.
     */
    public final id3<zf2> i;
    public final id3 j;
    public final id3<h81<y21>> k;
    public final id3<h60> l;
    /**
     * JSON value derived from i; n reads it, and so do the r, L and K0 factories.
     */
    public final id3<JSONObject> m;
    public final id3<hi> n;
    public final id3<mu0> o;
    public final id3<lu0> p;
    public final id3<qu0> q;
    public final id3<Set<h81<y21>>> r;
    /**
     * Merges k with the sets from h.V1, h.W1 and r; t is built from s, read in h() and fed to T0.
     */
    public final id3<Set<h81<y21>>> s;
    public final id3<d31> t;
    public final id3<k51> u;
    public final id3<h81<d21>> v;
    public final id3<lg2> w;
    public final id3<dg2> x;
    public final id3<zg2> y;
    public final id3<View> z;
    public final id3<fu0> A;
    public final id3<h81<d21>> B;
    public final id3<uk1> C;
    public final id3<zr1> D;
    public final id3<h81<x21>> E;
    public final id3<h81<x21>> F;
    public final id3<h81<p41>> G;
    public final id3<Set<h81<p41>>> H;
    public final id3<n41> I;
    public final id3<h81<x21>> J;
    public final id3<h81<x21>> K;
    public final id3<Set<h81<x21>>> L;
    public final id3<Set<h81<x21>>> M;
    /**
     * Read by d(); built by w21 from the merged set M.
     */
    public final id3<v21> N;
    public final id3<e11> O;
    public final id3<Set<h81<d21>>> P;
    public final id3<mf0> Q;
    public final id3<View> R;
    public final id3<ra1> S;
    public final id3<h81<d21>> T;
    public final id3<Set<h81<d21>>> U;
    public final id3<l31> V;
    public final id3<h81<ap>> W;
    public final id3<h81<ap>> X;
    public final id3<h81<ap>> Y;
    public final id3<Set<h81<ap>>> Z;
    public final id3<b21> a0;
    public final id3<s81> b0;
    public final id3<h81<s81>> c0;
    public final id3<Set<h81<s81>>> d0;
    public final id3<q81> e0;
    public final id3<h81<o81>> f0;
    public final id3<Set<h81<o81>>> g0;
    public final id3<m81> h0;
    public final id3<h81<r31>> i0;
    public final id3<h81<r31>> j0;
    public final id3<on0> k0;
    public final id3<na1> l0;
    public final id3<h81<r31>> m0;
    public final id3<h81<r31>> n0;
    public final id3<Set<h81<r31>>> o0;
    public final id3<p31> p0;
    public final id3<zy0> q0;
    public final id3<h81<zzo>> r0;
    public final id3<h81<zzo>> s0;
    public final id3<h81<zzo>> t0;
    public final id3<Set<h81<zzo>>> u0;
    public final id3<k41> v0;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> w0;
    public final id3<f91> x0;
    public final id3<h81<v51>> y0;
    public final id3<Set<h81<v51>>> z0;
    public final id3<Set<h81<v51>>> A0;
    public final id3<t51> B0;
    public final id3<h81<t21>> C0;
    public final id3<h81<t21>> D0;
    public final id3<Set<h81<t21>>> E0;
    public final id3<Set<h81<t21>>> F0;
    public final id3<p21> G0;
    public final id3<h81<h21>> H0;
    public final id3<Set<h81<h21>>> I0;
    /**
     * Read at the end of h() as the last argument of zv0.
     */
    public final id3<q21> J0;
    public final id3<Set<h81<mi>>> K0;
    public final id3<Set<h81<mi>>> L0;
    public final id3<j81> M0;
    public final id3<df0> N0;
    public final id3<zzb> O0;
    public final id3<h81<q51>> P0;
    public final id3<Set<h81<q51>>> Q0;
    public final id3<o51> R0;
    /**
     * Returned by i(); built by ui1 from seventeen inputs.
     */
    public final id3<si1> S0;
    public final id3<pa1> T0;
    public final id3<Set<h81<pa1>>> U0;
    public final id3<Set<h81<pa1>>> V0;
    public final id3<f81> W0;
    /**
     * Returned by j(); built by da1 from v0 and W0.
     */
    public final id3<ca1> X0;

    /**
     * a, e_4 and f are created before any factory because k, i0, r0, O0 and N0 take them as
     * inputs.
     */
    public nq0(tr0 g, pq0 h, ty0 b, m91 c, sv0 d) {
        this.g = g;
        this.h = h;
        this.a = new e01();
        this.b = b;
        this.c = c;
        this.d = d;
        this.e_4 = new c01();
        f = new y11();
        // i is assigned before the first factory because i11, cv0, uu0 and most later factories
        // take it.
        i = new uy0(b);
        id3<Context> jContext = h.Q;
        id3<cb0> jDependency = g.p0;
        // j combines h.Q's Context, i and g.p0; the raw id3 type used here and below leaves
        // element types unchecked at compile time.
        id3 jFactory = new i11(jContext, i, jDependency);
        Object doubleCheckState = xc3.c;
        // Each provider is wrapped in xc3 unless it already is one.
        this.j = !(jFactory instanceof xc3) ? new xc3<>(jFactory) : jFactory;
        id3 kFactory = new s01(this.a, this.j);
        this.k = !(kFactory instanceof xc3) ? new xc3<>(kFactory) : kFactory;
        id3<y50> lDependency = g.q0;
        vu0 lFactory = new vu0(lDependency);
        // The cast to Object lets the instanceof test compile against a concrete factory class;
        // the result is the same as the negated form used above.
        l = (Object) lFactory instanceof xc3 ? lFactory : new xc3<>(lFactory);
        id3 mFactory = new cv0(i);
        this.m = !(mFactory instanceof xc3) ? new xc3<>(mFactory) : mFactory;
        id3<ai0> nDependency = g.j;
        xv0 nDefault = wv0.a;
        // n takes i, g.j, the JSON provider m and the wv0.a default, so m must be built first.
        id3 nFactory = new uu0(i, nDependency, this.m, nDefault);
        this.n = !(nFactory instanceof xc3) ? new xc3<>(nFactory) : nFactory;
        id3<Context> oContext = h.e_4;
        nu0 oFactory = new nu0(oContext, this.n);
        this.o = (Object) oFactory instanceof xc3 ? oFactory : new xc3<>(oFactory);
        dj2 pDefault = cj2.a;
        su0 pFactory = new su0(this.n, l, (id3) pDefault);
        this.p = (Object) pFactory instanceof xc3 ? pFactory : new xc3<>(pFactory);
        id3<Executor> qExecutor = g.q;
        id3<e.g.b.c.e.o.c_2> qDependency = g.s;
        // q ties together l, o, p, the g.q executor and g.s; it later feeds r, L and K0, each also
        // given the shared ej2.a value and m.
        id3 qFactory = new ru0(l, this.o, qExecutor, this.p, qDependency);
        this.q = !(qFactory instanceof xc3) ? new xc3<>(qFactory) : qFactory;
        // sharedDependency is cast to raw id3 at every use and passed to many factories below,
        // from r through K0.
        fj2 sharedDependency = ej2.a;
        id3 rFactory = new wu0(this.q, (id3) sharedDependency, this.m);
        r = !(rFactory instanceof xc3) ? new xc3<>(rFactory) : rFactory;
        int setFactoryState = gd3.c;
        // gd3 takes single providers first, then providers of whole sets.
        ArrayList sProviders = new ArrayList<>(1);
        // The capacities match the contents: one single provider (k) and three set providers,
        // added in the order h.V1, h.W1, r.
        ArrayList sSetProviders = new ArrayList<>(3);
        sSetProviders.add(h.V1);
        sSetProviders.add(h.W1);
        sProviders.add(this.k);
        sSetProviders.add(r);
        this.s = new gd3<>(sProviders, sSetProviders);
        id3 tFactory = new e31(this.s);
        this.t = !(tFactory instanceof xc3) ? new xc3<>(tFactory) : tFactory;
        // u is taken from the existing l51.a rather than built here; the same provider feeds v, F,
        // G, X, f0, s0 and C0 (partly through the uSource and uProvider aliases), each paired with
        // the g.q executor.
        id3 uFactory = l51.a;
        this.u = !(uFactory instanceof xc3) ? new xc3<>(uFactory) : uFactory;
        id3<Executor> vExecutor = g.q;
        g01 vFactory = new g01(this.u, vExecutor);
        this.v = (Object) vFactory instanceof xc3 ? vFactory : new xc3<>(vFactory);
        // w and x come from b without xc3 wrapping; w is later reused as wProvider for A, C and D,
        // and x feeds y.
        this.w = new xy0(b);
        x = new wy0(b);
        id3<st1> yDependency = g.R;
        id3<ll2> ySecondDependency = g.S;
        ah2 yFactory = new ah2(yDependency, ySecondDependency, i, x);
        y = (Object) yFactory instanceof xc3 ? yFactory : new xc3<>(yFactory);
        z = new z91(c);
        id3<Context> contextForA = h.e_4;
        id3<Executor> executorForA = g.q;
        id3<ScheduledExecutorService> schedulerForA = g.o;
        id3<il2> dependencyForA = h.y1;
        id3<s> secondDependencyForA = g.P;
        // These locals copy fields so that later factories can refer to them; jsonProvider,
        // uProvider, vProvider and qProvider are read further down rather than in the gu0 call.
        id3<JSONObject> jsonProvider = this.m;
        id3<gw> thirdDependencyForA = h.A1;
        id3<k51> uProvider = this.u;
        id3<iw> fourthDependencyForA = g.k0;
        id3<h81<d21>> vProvider = this.v;
        id3<qu0> qProvider = this.q;
        id3<lg2> wProvider;
        // gu0 takes twelve inputs; wProvider is assigned inside the argument list and stays bound
        // for the C and D factories below.
        id3 factoryForA = new gu0(contextForA, (id3) sharedDependency, executorForA, schedulerForA, wProvider = this.w, i, dependencyForA, y, z, secondDependencyForA, thirdDependencyForA, fourthDependencyForA);
        A = !(factoryForA instanceof xc3) ? new xc3<>(factoryForA) : factoryForA;
        // A is read by five thin wrappers, each paired with the shared value and stored without
        // xc3: B (wz0), K (yz0), Y (vz0), j0 (a01) and D0 (xz0). These end up in the sets U, M, Z,
        // o0 and F0.
        B = new wz0(A, (id3) sharedDependency);
        id3<Context> contextForC = h.e_4;
        id3<bh2> dependencyForC = g.j0;
        id3<kl1> secondDependencyForC = g.T;
        id3<st1> thirdDependencyForC = g.R;
        // C and D share the inputs g.j0, g.R, w and i; they are always used as a pair, through
        // q01, p01, o01 and h01, for E, W, y0 and H0.
        id3 factoryForC = new vk1(contextForC, dependencyForC, secondDependencyForC, wProvider, i, thirdDependencyForC);
        C = !(factoryForC instanceof xc3) ? new xc3<>(factoryForC) : factoryForC;
        id3<Context> contextForD = h.e_4;
        id3<bh2> dependencyForD = g.j0;
        id3<st1> secondDependencyForD = g.R;
        id3<tk2> thirdDependencyForD = g.p;
        id3<String> textForD = h.j;
        id3<h81<d21>> bProvider = B;
        as1 factoryForDCopy;
        as1 factoryForD = factoryForDCopy = new as1(contextForD, dependencyForD, wProvider, i, secondDependencyForD, thirdDependencyForD, textForD);
        D = (Object) factoryForD instanceof xc3 ? factoryForD : new xc3<>(factoryForD);
        id3 factoryForE = new q01(C, (id3) sharedDependency, D);
        E = !(factoryForE instanceof xc3) ? new xc3<>(factoryForE) : factoryForE;
        id3<Executor> executorForF = g.q;
        id3<k51> uSource;
        id3 factoryForF = new j01(uSource = uProvider, executorForF);
        F = !(factoryForF instanceof xc3) ? new xc3<>(factoryForF) : factoryForF;
        id3<Executor> executorForG = g.q;
        id3 factoryForG = new n01(uSource, executorForG);
        G = !(factoryForG instanceof xc3) ? new xc3<>(factoryForG) : factoryForG;
        ArrayList providersForH = new ArrayList<>(1);
        ArrayList setProvidersForH = new ArrayList<>(1);
        setProvidersForH.add(h.e2);
        providersForH.add(G);
        H = new gd3<>(providersForH, setProvidersForH);
        id3 factoryForI = new o41(H, i);
        I = !(factoryForI instanceof xc3) ? new xc3<>(factoryForI) : factoryForI;
        J = new bz0(I, (id3) sharedDependency);
        K = new yz0(A, (id3) sharedDependency);
        id3 factoryForL = new tu0(qProvider, (id3) sharedDependency, jsonProvider);
        L = !(factoryForL instanceof xc3) ? new xc3<>(factoryForL) : factoryForL;
        // M holds six single providers (h.a2, h.b2, E, F, J, K) and three set providers (h.c2,
        // h.d2, L), matching the list capacities 6 and 3.
        ArrayList providersForM = new ArrayList<>(6);
        id3<fu0> aProvider = A;
        ArrayList setProvidersForM = new ArrayList<>(3);
        providersForM.add(h.a2);
        providersForM.add(h.b2);
        setProvidersForM.add(h.c2);
        setProvidersForM.add(h.d2);
        providersForM.add(E);
        providersForM.add(F);
        providersForM.add(J);
        providersForM.add(K);
        setProvidersForM.add(L);
        M = new gd3<>(providersForM, setProvidersForM);
        id3 factoryForN = new w21(M);
        N = !(factoryForN instanceof xc3) ? new xc3<>(factoryForN) : factoryForN;
        id3<ScheduledExecutorService> schedulerForO = g.o;
        // O depends on N, i, g.o's scheduler and the shared value; c then combines O into P, z0
        // and E0, which go into the sets U, A0 and F0.
        id3 factoryForO = new f11(N, i, schedulerForO, (id3) sharedDependency);
        O = !(factoryForO instanceof xc3) ? new xc3<>(factoryForO) : factoryForO;
        P = new u91(c, O);
        id3<Context> contextForQ = h.e_4;
        id3<qg2> dependencyForQ = h.w;
        Q = new v91(c, contextForQ, dependencyForQ);
        R = new o91(c);
        id3<Context> contextForS = h.e_4;
        id3<fg0> dependencyForS = g.G;
        vv0 commonDefault = uv0.a;
        // S needs Q and R, both built from c, plus h.e_4, g.G and the uv0.a default that l0 also
        // uses.
        id3 factoryForS = new sa1(Q, contextForS, dependencyForS, R, commonDefault);
        S = !(factoryForS instanceof xc3) ? new xc3<>(factoryForS) : factoryForS;
        T = new w91(c, S, (id3) sharedDependency);
        // U mixes h.X1, v, B and T with the sets h.Y1, h.Z1 and P; V, built from U, is an input to
        // q0 and to S0.
        ArrayList providersForU = new ArrayList<>(4);
        ArrayList setProvidersForU = new ArrayList<>(3);
        providersForU.add(h.X1);
        setProvidersForU.add(this.h.Y1);
        setProvidersForU.add(this.h.Z1);
        providersForU.add(vProvider);
        providersForU.add(bProvider);
        setProvidersForU.add(P);
        providersForU.add(T);
        U = new gd3<>(providersForU, setProvidersForU);
        m31 factoryForV = new m31(U);
        V = (Object) factoryForV instanceof xc3 ? factoryForV : new xc3<>(factoryForV);
        id3 factoryForW = new p01(C, (id3) sharedDependency, D);
        W = !(factoryForW instanceof xc3) ? new xc3<>(factoryForW) : factoryForW;
        id3<Executor> executorForX = this.g.q;
        id3 factoryForX = new f01(uSource, executorForX);
        X = !(factoryForX instanceof xc3) ? new xc3<>(factoryForX) : factoryForX;
        id3<fu0> aSource;
        Y = new vz0(aSource = aProvider, (id3) sharedDependency);
        // Z holds five single providers (h.f2, h.g2, W, X, Y) and two set providers (h.h2, h.i2);
        // a0, built from it, goes to S0.
        ArrayList providersForZ = new ArrayList<>(5);
        ArrayList setProvidersForZ = new ArrayList<>(2);
        providersForZ.add(this.h.f2);
        providersForZ.add(this.h.g2);
        setProvidersForZ.add(this.h.h2);
        setProvidersForZ.add(this.h.i2);
        providersForZ.add(W);
        providersForZ.add(X);
        providersForZ.add(Y);
        Z = new gd3<>(providersForZ, setProvidersForZ);
        c21 a0Factory = new c21(Z);
        a0 = (Object) a0Factory instanceof xc3 ? a0Factory : new xc3<>(a0Factory);
        id3<ll2> b0Dependency = this.g.S;
        id3 b0Factory = new t81(i, b0Dependency);
        b0 = !(b0Factory instanceof xc3) ? new xc3<>(b0Factory) : b0Factory;
        c0 = new uz0(b0, (id3) sharedDependency);
        // d0 and g0 each pair one local provider (c0, f0) with one set from h (j2, k2); h0, built
        // from g0, becomes the last argument of ui1 for S0.
        ArrayList d0Providers = new ArrayList<>(1);
        ArrayList d0SetProviders = new ArrayList<>(1);
        d0SetProviders.add(this.h.j2);
        d0Providers.add(c0);
        d0 = new gd3<>(d0Providers, d0SetProviders);
        id3 e0Factory = new r81(d0);
        e0 = !(e0Factory instanceof xc3) ? new xc3<>(e0Factory) : e0Factory;
        id3<Executor> f0Executor = this.g.q;
        id3 f0Factory = new r01(uSource, f0Executor);
        f0 = !(f0Factory instanceof xc3) ? new xc3<>(f0Factory) : f0Factory;
        ArrayList g0Providers = new ArrayList<>(1);
        ArrayList g0SetProviders = new ArrayList<>(1);
        g0SetProviders.add(this.h.k2);
        g0Providers.add(f0);
        g0 = new gd3<>(g0Providers, g0SetProviders);
        n81 h0Factory = new n81(g0);
        this.h0 = (Object) h0Factory instanceof xc3 ? h0Factory : new xc3<>(h0Factory);
        // i0 reuses the a and j inputs of k, with t01 in place of s01.
        t01 i0Factory = new t01(this.a, this.j);
        i0 = (Object) i0Factory instanceof xc3 ? i0Factory : new xc3<>(i0Factory);
        this.j0 = new a01(aSource, (id3) sharedDependency);
        this.k0 = new ba1(c);
        id3<Context> l0Context = this.h.e_4;
        id3<ai0> l0Dependency = this.g.j;
        oa1 l0Factory = new oa1(l0Context, this.k0, i, l0Dependency, commonDefault);
        l0 = (Object) l0Factory instanceof xc3 ? l0Factory : new xc3<>(l0Factory);
        this.m0 = new r91(c, l0);
        id3<Context> n0Context = this.h.Q;
        id3<ai0> n0Dependency = this.g.j;
        id3<qg2> n0SecondDependency = this.h.w;
        id3<m81> h0Provider = this.h0;
        id3<h81<r31>> m0Provider = this.m0;
        n0 = new q91(c, n0Context, n0Dependency, i, n0SecondDependency);
        // o0 collects eight single providers (h.l2, h.m2, h.n2, h.r2, i0, j0, m0, n0) and three
        // set providers (h.o2, h.p2, h.q2); p0, built from it, is read in h().
        ArrayList o0Providers = new ArrayList<>(8);
        ArrayList o0SetProviders = new ArrayList<>(3);
        o0Providers.add(this.h.l2);
        o0Providers.add(this.h.m2);
        o0Providers.add(this.h.n2);
        o0SetProviders.add(this.h.o2);
        o0SetProviders.add(this.h.p2);
        o0SetProviders.add(this.h.q2);
        o0Providers.add(this.h.r2);
        o0Providers.add(i0);
        o0Providers.add(this.j0);
        o0Providers.add(m0Provider);
        o0Providers.add(n0);
        o0 = new gd3<>(o0Providers, o0SetProviders);
        id3 p0Factory = new q31(o0);
        this.p0 = !(p0Factory instanceof xc3) ? new xc3<>(p0Factory) : p0Factory;
        // q0 is derived from V and then combined with a into r0, one of the three single providers
        // of u0.
        id3 q0Factory = new az0(V);
        this.q0 = !(q0Factory instanceof xc3) ? new xc3<>(q0Factory) : q0Factory;
        this.r0 = new m01(this.a, this.q0);
        id3<Executor> s0Executor = this.g.q;
        id3 s0Factory = new l01(this.u, s0Executor);
        s0 = !(s0Factory instanceof xc3) ? new xc3<>(s0Factory) : s0Factory;
        t0 = new s91(c, l0);
        // u0 holds r0, s0 and t0 plus the set h.w2; the resulting v0 feeds both S0 and X0.
        ArrayList u0Providers = new ArrayList<>(3);
        ArrayList u0SetProviders = new ArrayList<>(1);
        u0SetProviders.add(this.h.w2);
        u0Providers.add(this.r0);
        u0Providers.add(s0);
        u0Providers.add(t0);
        u0 = new gd3<>(u0Providers, u0SetProviders);
        id3 v0Factory = new l41(u0);
        v0 = !(v0Factory instanceof xc3) ? new xc3<>(v0Factory) : v0Factory;
        // w0 has no single providers, so its contents come only from h.x2.
        List w0Providers = Collections.emptyList();
        ArrayList w0SetProviders = new ArrayList<>(1);
        w0SetProviders.add(this.h.x2);
        w0 = new gd3<>(w0Providers, w0SetProviders);
        id3 x0Factory = new g91(w0);
        x0 = !(x0Factory instanceof xc3) ? new xc3<>(x0Factory) : x0Factory;
        id3 y0Factory = new o01(C, (id3) sharedDependency, D);
        y0 = !(y0Factory instanceof xc3) ? new xc3<>(y0Factory) : y0Factory;
        z0 = new p91(c, O);
        // A0 pairs y0 with the set provider z0, and B0 is built from it.
        ArrayList providersForA0 = new ArrayList<>(1);
        ArrayList setProvidersForA0 = new ArrayList<>(1);
        providersForA0.add(y0);
        setProvidersForA0.add(z0);
        A0 = new gd3<>(providersForA0, setProvidersForA0);
        id3 factoryForB0 = new u51(A0);
        B0 = !(factoryForB0 instanceof xc3) ? new xc3<>(factoryForB0) : factoryForB0;
        id3<Executor> executorForC0 = this.g.q;
        id3 factoryForC0 = new i01(this.u, executorForC0);
        C0 = !(factoryForC0 instanceof xc3) ? new xc3<>(factoryForC0) : factoryForC0;
        D0 = new xz0(A, (id3) sharedDependency);
        E0 = new n91(c, O);
        // F0 holds the single providers C0 and D0 and the sets h.y2 and E0; G0 over F0 is stored
        // without xc3 and later combined with I0 in J0.
        ArrayList providersForF0 = new ArrayList<>(2);
        ArrayList setProvidersForF0 = new ArrayList<>(2);
        setProvidersForF0.add(this.h.y2);
        providersForF0.add(C0);
        providersForF0.add(D0);
        setProvidersForF0.add(E0);
        F0 = new gd3<>(providersForF0, setProvidersForF0);
        G0 = new r21(F0);
        id3 factoryForH0 = new h01(C, (id3) sharedDependency, D);
        H0 = !(factoryForH0 instanceof xc3) ? new xc3<>(factoryForH0) : factoryForH0;
        ArrayList providersForI0 = new ArrayList<>(1);
        // I0 has only H0 and no set providers.
        List setProvidersForI0 = Collections.emptyList();
        providersForI0.add(H0);
        I0 = new gd3<>(providersForI0, setProvidersForI0);
        id3<ScheduledExecutorService> schedulerForJ0 = this.g.o;
        // J0 combines G0, I0, the shared value and the g.o scheduler.
        id3 factoryForJ0 = new s21(G0, I0, (id3) sharedDependency, schedulerForJ0);
        J0 = !(factoryForJ0 instanceof xc3) ? new xc3<>(factoryForJ0) : factoryForJ0;
        // K0 takes the same q, shared value and m inputs as r and L, but through xu0.
        id3 factoryForK0 = new xu0(this.q, (id3) sharedDependency, this.m);
        K0 = !(factoryForK0 instanceof xc3) ? new xc3<>(factoryForK0) : factoryForK0;
        // L0 is made only of set providers, h.C2 and K0; M0 then combines it with h.Q's Context
        // and i.
        List providersForL0 = Collections.emptyList();
        ArrayList setProvidersForL0 = new ArrayList<>(2);
        setProvidersForL0.add(this.h.C2);
        setProvidersForL0.add(K0);
        L0 = new gd3<>(providersForL0, setProvidersForL0);
        id3<Context> contextForM0 = this.h.Q;
        k81 factoryForM0 = new k81(contextForM0, L0, i);
        M0 = (Object) factoryForM0 instanceof xc3 ? factoryForM0 : new xc3<>(factoryForM0);
        id3<Context> contextForN0 = this.h.Q;
        id3<ai0> dependencyForN0 = this.g.j;
        id3<af0> secondDependencyForN0 = this.g.r0;
        // N0 is used twice: directly by ui1, and through O0, which d01 builds from e_4, h.Q's
        // Context and N0.
        id3 factoryForN0 = new z11(f, contextForN0, dependencyForN0, i, secondDependencyForN0);
        N0 = !(factoryForN0 instanceof xc3) ? new xc3<>(factoryForN0) : factoryForN0;
        id3<Context> contextForO0 = this.h.Q;
        d01 factoryForO0 = new d01(this.e_4, contextForO0, N0);
        O0 = (Object) factoryForO0 instanceof xc3 ? factoryForO0 : new xc3<>(factoryForO0);
        id3<Executor> executorForP0 = this.g.q;
        // P0 comes from c and the g.q executor; with h.D2 it forms Q0, and R0 over Q0 is another
        // ui1 input.
        P0 = new y91(c, executorForP0);
        ArrayList providersForQ0 = new ArrayList<>(1);
        ArrayList setProvidersForQ0 = new ArrayList<>(1);
        setProvidersForQ0.add(this.h.D2);
        providersForQ0.add(P0);
        Q0 = new gd3<>(providersForQ0, setProvidersForQ0);
        id3 factoryForR0 = new p51(Q0);
        R0 = !(factoryForR0 instanceof xc3) ? new xc3<>(factoryForR0) : factoryForR0;
        id3<x31> dependencyForS0 = this.h.B2;
        id3<x51> secondDependencyForS0 = this.h.v2;
        id3<Executor> executorForS0 = this.g.q;
        id3<s> thirdDependencyForS0 = this.g.P;
        id3<st1> fourthDependencyForS0 = this.g.R;
        id3<ll2> fifthDependencyForS0 = this.g.S;
        id3<kl1> sixthDependencyForS0 = this.g.T;
        id3<tk2> seventhDependencyForS0 = this.g.p;
        // ui1 takes seventeen inputs, so S0 depends on most of the graph built above, including
        // a0, V, v0, M0, q, O0, N0, R0 and h0.
        id3 factoryForS0 = new ui1(a0, V, dependencyForS0, v0, secondDependencyForS0, executorForS0, M0, this.q, O0, N0, thirdDependencyForS0, R0, fourthDependencyForS0, fifthDependencyForS0, sixthDependencyForS0, seventhDependencyForS0, h0Provider);
        S0 = !(factoryForS0 instanceof xc3) ? new xc3<>(factoryForS0) : factoryForS0;
        // Last chain: t passes through T0 and U0 into V0, which like L0 has only set providers; W0
        // over V0, together with v0, then builds X0.
        id3 factoryForT0 = new qa1(this.t);
        T0 = !(factoryForT0 instanceof xc3) ? new xc3<>(factoryForT0) : factoryForT0;
        U0 = new x91(T0);
        List providersForV0 = Collections.emptyList();
        ArrayList setProvidersForV0 = new ArrayList<>(1);
        setProvidersForV0.add(U0);
        V0 = new gd3<>(providersForV0, setProvidersForV0);
        id3 factoryForW0 = new g81(V0);
        W0 = !(factoryForW0 instanceof xc3) ? new xc3<>(factoryForW0) : factoryForW0;
        id3 factoryForX0 = new da1(v0, W0);
        X0 = !(factoryForX0 instanceof xc3) ? new xc3<>(factoryForX0) : factoryForX0;
    }

    @Override
    public final zv0 h() {
        // requireNonNull throws NullPointerException with the given message when a value is null;
        // b.a and b.b are read again further down and checked again there.
        lg2 firstValue = this.b.a;
        Objects.requireNonNull(firstValue, "Cannot return null from a non-@Nullable @Provides method");
        zf2 secondValue = this.b.b;
        Objects.requireNonNull(secondValue, "Cannot return null from a non-@Nullable @Provides method");
        // The aggregates come from t and p0, the providers built over the merged sets s and o0.
        d31 aggregate = this.t.zzb();
        p31 otherAggregate = p0.zzb();
        od2 sharedValue = h.b.o;
        zf2 secondValueAgain = this.b.b;
        Objects.requireNonNull(secondValueAgain, "Cannot return null from a non-@Nullable @Provides method");
        String label = this.b.c;
        ku1 providedValue = h.v1.zzb();
        dg2 derivedValue = this.b.a();
        // A new w11 is built on every call from b.b, b.c, h.v1's value and b.a().
        w11 wrapper = new w11(secondValueAgain, label, providedValue, derivedValue);
        k51 scheduleValue = u.zzb();
        int builderState = xs2.n;
        // The builder gets h.b.g through e, and through d one h81 pairing h.x's value with the
        // non-null hi0.a; f then produces the xs2 that t31 wraps.
        ws2 builder = new ws2<>(2);
        builder.e(h.b.g);
        on1 entryValue = h.x.zzb();
        dw2 defaultValue = hi0.a;
        Objects.requireNonNull(defaultValue, "Cannot return null from a non-@Nullable @Provides method");
        builder.d(new h81<>(entryValue, defaultValue));
        xs2 builtSet = builder.f();
        t31 wrappedSet = new t31(builtSet);
        // dy0 gathers eight values: the two b fields, the t and p0 aggregates, h.b.o, the w11, u's
        // value and the t31.
        dy0 assembled = new dy0(firstValue, secondValue, aggregate, otherAggregate, sharedValue, wrapper, scheduleValue, wrappedSet);
        // The second half reads h.Q's Context, c.b and d.a, builds jv0 from g.T, b.a and g.p,
        // checks c.a and finishes with J0's value; zv0 receives seven arguments in that order.
        Context context = h.Q.zzb();
        on0 moduleValue = this.c.b;
        int number = this.d.a;
        kl1 appValue = g.T.zzb();
        lg2 firstValueAgain = this.b.a;
        Objects.requireNonNull(firstValueAgain, "Cannot return null from a non-@Nullable @Provides method");
        tk2 thirdValue = g.p.zzb();
        jv0 combined = new jv0(appValue, firstValueAgain, thirdValue);
        ma1 moduleRequired = this.c.a;
        Objects.requireNonNull(moduleRequired, "Cannot return null from a non-@Nullable @Provides method");
        q21 result = J0.zzb();
        return new zv0(assembled, context, moduleValue, number, combined, moduleRequired, result);
    }

    @Override
    public final v21 d() {
        // N is the xc3-wrapped w21 over the merged set M, so this reads that provider through zzb.
        return N.zzb();
    }

    @Override
    public final si1 i() {
        // Reads the top of the largest chain, the ui1 provider wrapped in xc3.
        return S0.zzb();
    }

    @Override
    public final ca1 j() {
        // Reads the da1 provider, which sits on v0 and the W0 chain that starts from t.
        return X0.zzb();
    }
}
