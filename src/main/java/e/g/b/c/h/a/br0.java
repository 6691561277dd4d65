/*
 * Builds a dependency graph once, in the constructor: each field holds a provider made from the
 * constructor arguments, from fields of the parent and context components, or from providers
 * assigned earlier. Most providers are wrapped in xc3 unless they already are one. gd3 assembles
 * several groups by joining a list of single providers with a list of providers that already yield
 * sets. The order of statements is the dependency order, because each provider constructor reads
 * fields assigned before it. V0 is created empty so that several providers can hold it before the
 * provider they all feed into exists, and h() reads its result through V0.
 */
package e.g.b.c.h.a;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every field is final and assigned only in the constructor, so the whole graph exists before any
 * method runs; h() in particular needs V0 to have been filled near the end of the constructor.
 */
public final class br0 extends mc1 {

  /**
   * Parent component taken from the constructor; many providers below read their inputs from its
   * fields.
   */
  public final tr0 d;
  /**
   * Context component taken from the constructor; it supplies most of the set providers joined in
   * the gd3 groups.
   */
  public final kq0 e_4;
  public final e01 a;
  public final wc1 b;
  public final mb1 c;
  public final id3<h60> f;
  public final id3<zf2> g;
  public final id3<JSONObject> h;
  public final id3<pc1> i;
  public final id3<qc1> j;
  public final id3<JSONObject> k;
  public final id3<hi> l;
  public final id3<mu0> m;
  public final id3<lu0> n;
  public final id3<qu0> o;
  public final id3<Set<h81<y21>>> p;
  /**
   * Declared as a raw id3, unlike the typed fields around it; it is built by i11 and then read by
   * the s01 and t01 providers.
   */
  public final id3 q;
  public final id3<h81<y21>> r;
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
  public final id3<Set<h81<d21>>> C;
  public final id3<l31> D;
  public final id3<uk1> E;
  public final id3<zr1> F;
  public final id3<h81<ap>> G;
  public final id3<h81<ap>> H;
  public final id3<h81<ap>> I;
  public final id3<Set<h81<ap>>> J;
  public final id3<b21> K;
  public final id3<Set<h81<x21>>> L;
  public final id3<h81<x21>> M;
  public final id3<h81<x21>> N;
  public final id3<h81<p41>> O;
  public final id3<p12> P;
  public final id3<h81<p41>> Q;
  public final id3<Set<h81<p41>>> R;
  public final id3<n41> S;
  public final id3<h81<x21>> T;
  public final id3<h81<x21>> U;
  public final id3<lc1> V;
  public final id3<he1> W;
  public final id3<h81<x21>> X;
  public final id3<Set<h81<x21>>> Y;
  public final id3<v21> Z;
  public final id3<s81> a0;
  public final id3<h81<s81>> b0;
  public final id3<Set<h81<s81>>> c0;
  public final id3<q81> d0;
  public final id3<h81<o81>> e0;
  public final id3<Set<h81<o81>>> f0;
  public final id3<m81> g0;
  public final id3<h81<r31>> h0;
  public final id3<h81<r31>> i0;
  public final id3<Set<h81<r31>>> j0;
  public final id3<p31> k0;
  public final id3<zy0> l0;
  public final id3<h81<zzo>> m0;
  public final id3<h81<zzo>> n0;
  public final id3<Set<h81<zzo>>> o0;
  public final id3<k41> p0;
  public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> q0;
  public final id3<f91> r0;
  public final id3<h81<v51>> s0;
  public final id3<Set<h81<v51>>> t0;
  public final id3<t51> u0;
  public final id3<h81<t21>> v0;
  public final id3<h81<t21>> w0;
  public final id3<Set<h81<t21>>> x0;
  public final id3<p21> y0;
  public final id3<h81<h21>> z0;
  public final id3<Set<h81<h21>>> A0;
  public final id3<q21> B0;
  public final id3<String> C0;
  public final id3<w11> D0;
  public final id3<Set<h81<v31>>> E0;
  public final id3<t31> F0;
  public final id3<dy0> G0;
  public final id3<jh1> H0;
  public final id3<nd1> I0;
  public final id3<Set<h81<mi>>> J0;
  public final id3<Set<h81<mi>>> K0;
  public final id3<j81> L0;
  public final id3<kb1> M0;
  public final id3<tc1> N0;
  public final id3<hi> O0;
  public final id3<bv0> P0;
  public final id3<vd1> Q0;
  public final id3<ee1> R0;
  public final id3<wb1> S0;
  public final id3<ic1> T0;
  public final id3<kd1> U0;
  public final id3<gc1> V0;
  public final id3<og1> W0;
  public final id3<mg1> X0;
  public final id3<tg1> Y0;
  public final id3<kg1> Z0;
  public final id3<rg1> a1;
  public final id3<mf0> b1;
  public final id3<gh1> c1;
  public final id3<j81> d1;
  public final id3<eg1> e1;
  public final id3<oh1> f1;

  public br0(
      tr0 parentComponent, kq0 contextComponent,
      ty0 signalParams,
      wc1 bindingModule,
      mb1 dataModule) {

    this.d = parentComponent;
    this.e_4 = contextComponent;
    // A new e01 is created for this graph; the s01, t01 and m01 providers take it as their first
    // argument.
    this.a = new e01();
    this.b = bindingModule;
    this.c = dataModule;

    id3 provider;
    ArrayList individual;
    ArrayList collections;

    provider = new vu0(parentComponent.q0);
    Object unusedMarker = xc3.c;
    // The xc3 test keeps a provider that is already an xc3 as it is and wraps any other provider
    // once; the same test appears for every wrapped field below.
    this.f = provider instanceof xc3 ? provider : new xc3<>(provider);
    // g is built straight from signalParams without the xc3 wrapper, and it is then passed into
    // many providers further down.
    this.g = new uy0(signalParams);
    this.h = new ob1(dataModule);
    // sc1 reads both g and h, so this line has to come after both of them; i then feeds j, which
    // feeds k.
    provider = new sc1(this.g, this.h);
    this.i = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.j = new pb1(dataModule, this.i);
    provider = new nb1(dataModule, this.j);
    this.k = provider instanceof xc3 ? provider : new xc3<>(provider);
    // uu0 needs k, so the earlier chain h, i, j, k must already be in place; l then feeds both m
    // and n.
    provider = new uu0(this.g, parentComponent.j, this.k, eb1.a);
    this.l = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new nu0(contextComponent.d, this.l);
    this.m = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new su0(this.l, this.f, (id3) cj2.a);
    this.n = provider instanceof xc3 ? provider : new xc3<>(provider);
    // ru0 joins f, m and n with parent providers; o is later reused by wu0, tu0, xu0 and lb1.
    provider = new ru0(this.f, this.m, parentComponent.q, this.n, parentComponent.s);
    this.o = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new wu0(this.o, (id3) ej2.a, this.k);
    this.p = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new i11(contextComponent.d0, this.g, parentComponent.p0);
    this.q = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new s01(this.a, this.q);
    this.r = provider instanceof xc3 ? provider : new xc3<>(provider);

    int unusedCount = gd3.c;
    // The first list holds single providers and the second holds providers of sets, which gd3
    // combines. The capacities match the adds that follow: one single provider, r, and three set
    // providers, s2, t2 and p.
    individual = new ArrayList<>(1);
    collections = new ArrayList<>(3);
    collections.add(contextComponent.s2);
    collections.add(contextComponent.t2);
    collections.add(this.p);
    individual.add(this.r);
    this.s = new gd3<>(individual, collections);

    provider = new e31(this.s);
    this.t = provider instanceof xc3 ? provider : new xc3<>(provider);

    // l51.a is a shared provider taken as it is, then wrapped; u feeds g01 and every later
    // provider that is built with parent q.
    provider = l51.a;
    this.u = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new g01(this.u, parentComponent.q);
    this.v = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.w = new xy0(signalParams);
    this.x = new wy0(signalParams);
    provider = new ah2(parentComponent.R, parentComponent.S, this.g, this.x);
    this.y = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.z = new cd1(bindingModule);
    // gu0 takes twelve inputs, so w, x, y and z must already be assigned. A is then reused by the
    // wz0, vz0, yz0, a01 and xz0 providers.
    provider = new gu0(
        contextComponent.d,
        (id3) ej2.a,
        parentComponent.q,
        parentComponent.o,
        this.w,
        this.g,
        contextComponent.C1,
        this.y,
        this.z,
        parentComponent.P,
        contextComponent.R1,
        parentComponent.k0);
    this.A = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.B = new wz0(this.A, (id3) ej2.a);

    // Adds alternate between the two lists, but each list keeps its own order: the single
    // providers are u2, v and B (three), and the set providers are v2 and w2 (two).
    individual = new ArrayList<>(3);
    collections = new ArrayList<>(2);
    individual.add(contextComponent.u2);
    collections.add(contextComponent.v2);
    collections.add(contextComponent.w2);
    individual.add(this.v);
    individual.add(this.B);
    this.C = new gd3<>(individual, collections);

    provider = new m31(this.C);
    this.D = provider instanceof xc3 ? provider : new xc3<>(provider);
    // E and F are built from the same context and parent inputs plus w and g. The p01, q01, o01
    // and h01 providers each take the pair with ej2.a between them.
    provider = new vk1(contextComponent.d,
        parentComponent.j0,
        parentComponent.T,
        this.w,
        this.g,
        parentComponent.R);
    this.E = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new as1(contextComponent.d, parentComponent.j0,
        this.w, this.g, parentComponent.R,
        parentComponent.p, contextComponent.k);
    this.F = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new p01(this.E, (id3) ej2.a, this.F);
    this.G = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new f01(this.u, parentComponent.q);
    this.H = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.I = new vz0(this.A, (id3) ej2.a);
    // Five single providers (x2, y2, G, H, I) and two set providers (z2, A2) make up J, which c21
    // turns into K.
    individual = new ArrayList<>(5);
    collections = new ArrayList<>(2);
    individual.add(contextComponent.x2);
    individual.add(contextComponent.y2);
    collections.add(contextComponent.z2);
    collections.add(contextComponent.A2);
    individual.add(this.G);
    individual.add(this.H);
    individual.add(this.I);
    this.J = new gd3<>(individual, collections);

    provider = new c21(this.J);
    this.K = provider instanceof xc3 ? provider : new xc3<>(provider);
    // L wraps a provider that yields a set, so it is added below to the collections list of Y, not
    // to its individual list.
    provider = new tu0(this.o, (id3) ej2.a, this.k);
    this.L = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new q01(this.E, (id3) ej2.a, this.F);
    this.M = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new j01(this.u, parentComponent.q);
    this.N = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new n01(this.u, parentComponent.q);
    this.O = provider instanceof xc3 ? provider : new xc3<>(provider);
    // xc1.a is wrapped once into P; P feeds ad1 here and is later passed straight to hc1.
    provider = xc1.a;
    this.P = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.Q = new ad1(this.P, (id3) ej2.a);
    individual = new ArrayList<>(2);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.F2);
    individual.add(this.O);
    individual.add(this.Q);
    this.R = new gd3<>(individual, collections);

    // o41 needs R and g, and its result S is then adapted by bz0 into T, which becomes one member
    // of Y.
    provider = new o41(this.R, this.g);
    this.S = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.T = new bz0(this.S, (id3) ej2.a);
    this.U = new yz0(this.A, (id3) ej2.a);

    // V is the provider from bindingModule that is shared most widely; ie1, xb1, lb1, ld1 and the
    // five V0 consumers all take it.
    this.V = new dd1(bindingModule);
    provider = new ie1(this.V, this.j);
    this.W = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.X = new ub1(dataModule, this.W);

    // Seven single providers (B2, C2, M, N, T, U, X) and three set providers (D2, E2, L) make up
    // Y, which w21 turns into Z for lb1.
    individual = new ArrayList<>(7);
    collections = new ArrayList<>(3);
    individual.add(contextComponent.B2);
    individual.add(contextComponent.C2);
    collections.add(contextComponent.D2);
    collections.add(contextComponent.E2);
    collections.add(this.L);
    individual.add(this.M);
    individual.add(this.N);
    individual.add(this.T);
    individual.add(this.U);
    individual.add(this.X);
    this.Y = new gd3<>(individual, collections);

    provider = new w21(this.Y);
    this.Z = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new t81(this.g, parentComponent.S);
    this.a0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.b0 = new uz0(this.a0, (id3) ej2.a);
    // A group with one single provider and one set provider; c0 and f0 below follow the same
    // pattern before r81 and n81 consume them.
    individual = new ArrayList<>(1);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.G2);
    individual.add(this.b0);
    this.c0 = new gd3<>(individual, collections);
    provider = new r81(this.c0);
    this.d0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new r01(this.u, parentComponent.q);
    this.e0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    individual = new ArrayList<>(1);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.H2);
    individual.add(this.e0);
    this.f0 = new gd3<>(individual, collections);
    provider = new n81(this.f0);
    this.g0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new t01(this.a, this.q);
    this.h0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.i0 = new a01(this.A, (id3) ej2.a);
    // Six single providers (I2, J2, K2, O2, h0, i0) and three set providers (L2, M2, N2) make up
    // j0, which q31 turns into k0.
    individual = new ArrayList<>(6);
    collections = new ArrayList<>(3);
    individual.add(contextComponent.I2);
    individual.add(contextComponent.J2);
    individual.add(contextComponent.K2);
    collections.add(contextComponent.L2);
    collections.add(contextComponent.M2);
    collections.add(contextComponent.N2);
    individual.add(contextComponent.O2);
    individual.add(this.h0);
    individual.add(this.i0);
    this.j0 = new gd3<>(individual, collections);
    provider = new q31(this.j0);
    this.k0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    // az0 depends on D, so the C group and m31 must be built before this line; l0 then feeds m01.
    provider = new az0(this.D);
    this.l0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.m0 = new m01(this.a, this.l0);
    provider = new l01(this.u, parentComponent.q);
    this.n0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    individual = new ArrayList<>(2);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.T2);
    individual.add(this.m0);
    individual.add(this.n0);
    this.o0 = new gd3<>(individual, collections);
    provider = new l41(this.o0);
    this.p0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    // q0 has no single providers: gd3 receives an empty list for them and one set provider, U2.
    collections = new ArrayList<>(1);
    collections.add(contextComponent.U2);
    this.q0 = new gd3<>(Collections.emptyList(), collections);
    provider = new g91(this.q0);
    this.r0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new o01(this.E, (id3) ej2.a, this.F);
    this.s0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    // The opposite case: t0 has one single provider, s0, and an empty list of set providers.
    individual = new ArrayList<>(1);
    individual.add(this.s0);
    this.t0 = new gd3<>(individual, Collections.emptyList());
    provider = new u51(this.t0);
    this.u0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new i01(this.u, parentComponent.q);
    this.v0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.w0 = new xz0(this.A, (id3) ej2.a);

    individual = new ArrayList<>(2);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.V2);
    individual.add(this.v0);
    individual.add(this.w0);
    this.x0 = new gd3<>(individual, collections);
    // y0 is not wrapped in xc3; it is passed on to s21 together with A0 and parent o.
    this.y0 = new r21(this.x0);
    provider = new h01(this.E, (id3) ej2.a, this.F);
    this.z0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    individual = new ArrayList<>(1);
    individual.add(this.z0);
    this.A0 = new gd3<>(individual, Collections.emptyList());
    provider = new s21(this.y0, this.A0, (id3) ej2.a,
        parentComponent.o);
    this.B0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    this.C0 = new vy0(signalParams);
    // x11 reads C0, which is built on the line before from signalParams, so these two lines cannot
    // be swapped.
    this.D0 = new x11(
        this.g,
        this.C0,
        contextComponent.p0,
        this.x);
    // E0 combines one single provider, Y2, with one set provider, X2, and then feeds u31.
    individual = new ArrayList<>(1);
    collections = new ArrayList<>(1);
    collections.add(contextComponent.X2);
    individual.add(contextComponent.Y2);
    this.E0 = new gd3<>(individual, collections);
    this.F0 = new u31(this.E0);
    // b01 reads t, k0, D0, u and F0, so all of them must be assigned by this point. G0 is the
    // first argument of hc1.
    this.G0 = new b01(
        this.w,
        this.g,
        this.t,
        this.k0,
        contextComponent.W2,
        this.D0,
        this.u,
        this.F0);

    this.H0 = new rb1(dataModule);
    provider = new od1(this.H0, parentComponent.s);
    this.I0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new xu0(
        this.o,
        (id3) ej2.a,
        this.k);
    this.J0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    // K0 has no single providers; it joins the context set provider Z2 with J0, which is built
    // just above.
    collections = new ArrayList<>(2);
    collections.add(contextComponent.Z2);
    collections.add(this.J0);
    this.K0 = new gd3<>(Collections.emptyList(), collections);

    provider = new k81(contextComponent.d0, this.K0, this.g);
    this.L0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    // lb1 takes seventeen inputs, including the group results Z, K and g0 and the wrapped L0. M0
    // is then exposed through qb1 as N0.
    provider = new lb1(contextComponent.d0,
        contextComponent.D0,
        this.h,
        this.H0,
        this.V,
        parentComponent.P,
        this.Z,
        this.K,
        this.g0,
        this.g,
        parentComponent.j,
        contextComponent.e_4,
        this.o,
        this.I0,
        parentComponent.s,
        this.L0,
        parentComponent.S
    );
    this.M0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.N0 = new qb1(dataModule,
        this.M0);
    provider = new tb1(parentComponent.j,
        eb1.a);
    this.O0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new vb1(this.O0, parentComponent.q, contextComponent.d0,
        parentComponent.s);
    this.P0 = provider instanceof xc3 ? provider : new xc3<>(provider);
    // wd1 combines P0 and N0, so both must already be assigned; Q0 and R0 then go into ld1 to
    // build U0.
    this.Q0 = new wd1(contextComponent.T1, this.H0, this.P0, this.N0
    );

    this.R0 = new fe1(contextComponent.T1, this.H0);

    this.S0 = new xb1(this.V);

    provider = new jc1(this.S0);
    this.T0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.U0 = new ld1(contextComponent.p,
        contextComponent.e_4,
        this.j,
        this.V,
        this.Q0,
        this.R0,
        parentComponent.q,
        (id3) ej2.a,
        this.T0);

    // V0 starts empty because hc1, the provider it will delegate to, needs W0, X0, Y0, Z0 and a1,
    // and each of those needs V0. Handing out V0 first breaks this cycle, and V0 is filled only
    // after hc1 is built.
    this.V0 = new wc3<>();

    provider = new pg1(this.C0,
        this.V0,
        this.V);
    this.W0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new ng1(this.C0,
        this.V0,
        this.V);
    this.X0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new ug1(this.C0,
        this.V0,
        this.V);
    this.Y0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    // lg1 takes V0 and V without C0, unlike the three providers above it.
    provider = new lg1(this.V0,
        this.V);
    this.Z0 = provider instanceof xc3 ? provider : new xc3<>(provider);

    // sg1 needs U0 as well as V0, so it has to follow the ld1 line.
    provider = new sg1(contextComponent.d,
        this.V,
        this.U0,
        this.V0);
    this.a1 = provider instanceof xc3 ? provider : new xc3<>(provider);

    this.b1 = new bd1(
        bindingModule,
        contextComponent.d,
        contextComponent.e_4
    );

    // hc1 takes nineteen inputs. Parent j and P each appear twice, once on their own and again
    // through earlier providers. The result is wrapped and stored into V0 on the following line
    // rather than in a field of its own.
    provider = new hc1(this.G0,
        parentComponent.q,
        this.V,
        this.N0,
        this.U0,
        this.j,
        contextComponent.D0,
        this.W0,
        this.X0,
        this.Y0,
        this.Z0,
        this.a1,
        this.b1,
        parentComponent.P,
        parentComponent.j,
        contextComponent.d,
        this.T0,
        this.P,
        parentComponent.w0);

    // completes the delegate already handed to the providers above
    wc3.a(this.V0, provider instanceof xc3 ? provider : new xc3<>(provider));

    // kh1 and qh1 share K, D, c3, p0 and S2; kh1 also takes g and x, and qh1 takes g0.
    provider = new kh1(this.K,
        this.D,
        contextComponent.c3,
        this.p0,
        contextComponent.S2,
        this.g,
        this.x);
    this.c1 = provider instanceof xc3 ? provider : new xc3<>(provider);

    provider = new sb1(contextComponent.d0,
        this.g
    );
    this.d1 = provider instanceof xc3 ? provider : new xc3<>(provider);
    // gg1 uses P0 and d1, so sb1 has to be built just before it.
    provider = new gg1(parentComponent.q, this.P0,
        this.d1);
    this.e1 = provider instanceof xc3 ? provider : new xc3<>(provider);
    provider = new qh1(this.K,
        this.D,
        contextComponent.c3,
        this.p0,
        contextComponent.S2,
        this.g0);
    this.f1 = provider instanceof xc3 ? provider : new xc3<>(provider);

  }


  @Override
  public final d31 a() {
    throw null;
  }

  @Override
  public final hz1 f() {
    throw null;
  }

  @Override
  public final az1 g() {
    throw null;
  }

  /**
   * V0 was completed in the constructor with the wrapped hc1 provider, so zzb here returns the gc1
   * it supplies.
   */
  @Override
  public final gc1 h() {
    return V0.zzb();
  }
}
