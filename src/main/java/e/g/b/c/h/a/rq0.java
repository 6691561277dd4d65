/*
 * Builds and holds a graph of id3 providers that supply the objects behind the kv0 methods
 * overridden at the end of the class. The constructor creates the providers in dependency order
 * from the passed modules and from providers held by the tr0 signal component. Where a binding is
 * a single shared instance, the factory is wrapped in xc3. Several gd3 sets and cd3/ed3 maps merge
 * many providers into one collection binding. The accessors either pull a value from the finished
 * graph (a(), e()) or read the modules directly (p(), j()), and b() hands the same signal
 * component and this component to a new mq0.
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
import java.util.Set;

public final class rq0 extends kv0 {
    /**
     * The component itself; it is passed to every mq0 created by b() and, through ad3.a at the end
     * of the constructor, becomes the z1 provider that the app-open renderer D1 depends on. As a
     * field initializer it is set before the constructor body runs, so it is non-null there.
     */
    public final rq0 d = this;
    /**
     * The signal component; many factories below read its provider fields (i, Z, s, j, o, M and
     * others), and b() passes it on to mq0.
     */
    public final tr0 c;
    /**
     * Kept only so j() can call u11.b on it directly; the constructor otherwise uses the
     * parameter.
     */
    public final p11 a;
    /**
     * Kept only so p() can return its o field.
     */
    public final n61 b;
    public final id3<Context> e;
    public final id3<lh0> f;
    public final id3<lh2> g;
    public final id3<h81<g21>> h;
    public final id3<String> i;
    public final id3<String> j;
    public final id3<ll> k;
    public final id3<wd2> l;
    public final id3<fk1> m;
    public final id3<h81<g21>> n;
    public final id3<gl1> o;
    public final id3<wk1> p;
    public final id3<sk2> q;
    public final id3<cs1> r;
    public final id3<h81<g21>> s;
    public final id3<im1> t;
    public final id3<Set<h81<g21>>> u;
    public final id3<Set<h81<g21>>> v;
    public final id3<qg2> w;
    public final id3<on1> x;
    public final id3<h81<g21>> y;
    public final id3<rk1> z;
    public final id3<rk1> A;
    public final id3<Map<ck2, rk1>> B;
    public final id3<sk1> C;
    public final id3<Set<h81<jk2>>> D;
    public final id3 E;
    public final id3<nl1> F;
    public final id3 G;
    public final id3<js1> H;
    public final id3<h81<jk2>> I;
    public final id3<Set<h81<jk2>>> J;
    public final id3<ws1> K;
    public final id3<zs1> L;
    public final id3<h81<jk2>> M;
    public final id3<Set<h81<jk2>>> N;
    public final id3 O;
    public final id3<ik2> P;
    public final id3<Context> Q;
    public final id3<ApplicationInfo> R;
    public final id3<PackageInfo> S;
    public final id3<cw2<String>> T;
    public final id3<zzg> U;
    public final id3<bh0> V;
    public final id3<sz0> W;
    public final id3<String> X;
    public final id3<y32> Y;
    public final id3<x22> Z;
    public final id3<p22> a0;
    public final id3<Set<String>> b0;
    public final id3<k62> c0;
    public final id3<f32> d0;
    public final id3<a52> e0;
    public final id3 f0;
    public final id3<Bundle> g0;
    public final id3<s62> h0;
    public final id3<x42> i0;
    public final id3<p62> j0;
    public final id3<y72> k0;
    public final id3<m32> l0;
    public final id3<b42> m0;
    public final id3<cw2<String>> n0;
    public final id3<u22> o0;
    public final id3<u72> p0;
    public final id3<r82> q0;
    public final id3<v52> r0;
    public final id3<q72> s0;
    public final id3<e52> t0;
    public final id3<z52> u0;
    public final id3<r32> v0;
    public final id3<b02> w0;
    public final id3<e72> x0;
    public final id3<c82> y0;
    public final id3<ad2> z0;
    public final id3<k42> A0;
    public final id3<String> B0;
    public final id3<v62> C0;
    public final id3<p42> D0;
    public final id3<r52> E0;
    public final id3<m72> F0;
    public final id3<j52> G0;
    public final id3<u32> H0;
    /**
     * Set binding of 32 individual providers (see the constructor); it is the sole input to J0
     * besides the executor.
     */
    public final id3<Set<f82<? extends e82<Bundle>>>> I0;
    public final id3<j82<Bundle>> J0;
    public final id3<k11> K0;
    public final id3<os1> L0;
    public final id3<ss1> M0;
    public final id3<et1> N0;
    public final id3<us1> O0;
    public final id3<h81<g21>> P0;
    public final id3<Set<h81<g21>>> Q0;
    /**
     * Built from appModule and the Q0 set; e() reads it.
     */
    public final id3<f21> R0;
    public final id3<h81<y41>> S0;
    public final id3<h81<y41>> T0;
    public final id3<u01> U0;
    public final id3<h81<y41>> V0;
    public final id3<h81<y41>> W0;
    public final id3<Set<h81<y41>>> X0;
    public final id3<Set<h81<y41>>> Y0;
    public final id3<h81<y41>> Z0;
    public final id3 a1;
    public final id3<h81<y41>> b1;
    public final id3<Set<h81<y41>>> c1;
    public final id3<w41> d1;
    public final id3<h81<d51>> e1;
    public final id3<Set<h81<d51>>> f1;
    public final id3<a51> g1;
    public final id3<up1> h1;
    public final id3 i1;
    public final id3<Map<String, ct0>> j1;
    public final id3<rt0> k1;
    public final id3<nt0> l1;
    public final id3<dt0> m1;
    public final id3<ft0> n1;
    public final id3<lt0> o1;
    public final id3<ht0> p1;
    public final id3<tt0> q1;
    public final id3<jt0> r1;
    public final id3<Map<String, bt0>> s1;
    public final id3<zs0> t1;
    public final id3<sx1> u1;
    public final id3<ku1> v1;
    public final id3<rx1> w1;
    public final id3<mg2> x1;
    public final id3<il2> y1;
    /**
     * Provider of this component itself, built from d.
     */
    public final id3<kv0> z1;
    public final id3<gw> A1;
    public final id3<s41> B1;
    public final id3<ti1> C1;
    public final id3<yu1> D1;
    public final id3<Map<String, fu1<qv0>>> E1;
    public final id3<gy0<qv0>> F1;
    public final id3<wx1<qv0>> G1;
    public final id3<h81<i61>> H1;
    public final id3<h81<i61>> I1;
    public final id3<Set<h81<i61>>> J1;
    public final id3<g61> K1;
    public final id3<lg2> L1;
    public final id3<gq1> M1;
    public final id3<rr1> N1;
    public final id3<zq1> O1;
    public final id3<xp1> P1;
    public final id3<po1> Q1;
    public final id3<op1> R1;
    /**
     * Unlike the other maps, the values here stay providers, so the consumer T1 can decide when to
     * call them.
     */
    public final id3<Map<String, id3<oq1>>> S1;
    public final id3<mq1> T1;
    /**
     * The top-level provider returned through a(); it is built last among its 12 dependencies.
     */
    public final id3<iz0<qv0>> U1;
    public final id3<Set<h81<y21>>> V1;
    public final id3<Set<h81<y21>>> W1;
    public final id3<h81<d21>> X1;
    public final id3<Set<h81<d21>>> Y1;
    public final id3<Set<h81<d21>>> Z1;
    public final id3<h81<ap>> a2;
    public final id3<h81<ap>> b2;
    public final id3<Set<h81<ap>>> c2;
    public final id3<Set<h81<ap>>> d2;
    public final id3<h81<x21>> e2;
    public final id3<h81<x21>> f2;
    public final id3<Set<h81<x21>>> g2;
    public final id3<Set<h81<x21>>> h2;
    public final id3<Set<h81<p41>>> i2;
    public final id3<Set<h81<s81>>> j2;
    public final id3<Set<h81<o81>>> k2;
    public final id3<h81<r31>> l2;
    public final id3<h81<r31>> m2;
    public final id3<h81<r31>> n2;
    public final id3<Set<h81<r31>>> o2;
    public final id3<Set<h81<r31>>> p2;
    public final id3<Set<h81<r31>>> q2;
    public final id3<h81<r31>> r2;
    public final id3<Set<h81<d41>>> s2;
    public final id3<Set<h81<ea>>> t2;
    public final id3<Set<h81<ea>>> u2;
    public final id3<Set<h81<ea>>> v2;
    public final id3<x51> w2;
    public final id3<Set<h81<zzo>>> x2;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> y2;
    public final id3<Set<h81<t21>>> z2;
    public final id3<Set<h81<un2>>> A2;
    public final id3<Set<h81<un2>>> B2;
    public final id3<x31> C2;
    public final id3<Set<h81<mi>>> D2;
    public final id3<Set<h81<q51>>> E2;

    /**
     * Every statement reads only fields assigned above it, because each factory captures the
     * provider objects passed to it at construction time. Reordering lines must keep each provider
     * after everything it takes.
     */
    public rq0(tr0 signalComponent, kz0 kzModule, jh2 jhModule, w01 wModule, xl1 xlModule, n61 appModule, p11 coreModule, nh2 nhModule, lg2 lgModule, wd2 wdModule, ad2 adModule) {
        this.c = signalComponent;
        this.a = coreModule;
        this.b = appModule;
        // e and f are the roots most later factories use; both come from nhModule plus providers
        // held by the signal component.
        this.e = new ph2(nhModule, signalComponent.i);
        this.f = new qh2(nhModule, signalComponent.Z);
        // Scoped providers are wrapped once unless the factory already is a scoped wrapper.
        id3 factory = new mh2(this.e, this.f);
        Object scopeSentinel = xc3.c;
        // The instanceof test reuses a factory that is already an xc3 instead of wrapping it a
        // second time. The resulting g is then shared by h and Y, so both see the same wrapper.
        this.g = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.h = new kh2(jhModule, this.g);
        this.i = new dp1(this.e);
        // fp1.a is a static instance; it gets the same wrap-unless-already-wrapped treatment as
        // constructed factories.
        factory = fp1.a;
        this.j = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new oj1(signalComponent.i, this.i, signalComponent.j, lv0.a, this.j);
        this.k = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // ad3.b turns the module instance into a provider so it can be passed where an id3 is
        // expected; l is used by gk1 here and by z72 for k0.
        this.l = ad3.b(wdModule);
        factory = new gk1(this.k, this.l);
        this.m = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // One executor provider instance is shared by all the factories below; the (id3) casts
        // only adapt its static type to constructor parameters declared as id3.
        fj2 executorProvider = ej2.a;
        factory = new qj1(this.m, (id3) executorProvider);
        this.n = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new hl1(signalComponent.z, this.f);
        this.o = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new xk1(this.o, signalComponent.z);
        this.p = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new hp1(this.j);
        this.q = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new ds1(this.q, signalComponent.p, this.f);
        this.r = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new al1(this.p, (id3) executorProvider, this.r);
        this.s = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new jm1(signalComponent.a0, signalComponent.O);
        this.t = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.u = new zl1(xlModule, this.t, (id3) executorProvider);
        this.v = new u61(appModule);
        this.w = new u11(coreModule);
        factory = new sn1(signalComponent.M, this.w);
        this.x = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.y = new rn1(this.x, (id3) executorProvider);
        factory = vj1.a;
        this.z = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = xj1.a;
        this.A = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        int mapSentinel = cd3.b;
        // l63.y0 sizes the map for the two entries added next. LinkedHashMap keeps the SIGNALS
        // entry before the RENDERER entry in iteration order.
        LinkedHashMap configsByType = new LinkedHashMap<>(l63.y0(2));
        configsByType.put(ck2.SIGNALS, this.z);
        configsByType.put(ck2.RENDERER, this.A);
        // B maps each ck2 key to its rk1 provider and is consumed, together with k, by tk1 to form
        // C.
        this.B = new cd3<>(configsByType);
        this.C = new tk1(this.k, this.B);
        factory = new zj1((id3) executorProvider, this.C);
        this.D = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        int setSentinel = gd3.c;
        // Set factories take individual providers first, then providers of whole collections.
        List individualProviders = new ArrayList<>(1);
        List collectionProviders = Collections.emptyList();
        // E is a set with one element, el1.a, and no collection contributions.
        individualProviders.add(el1.a);
        this.E = new gd3<>(individualProviders, collectionProviders);
        factory = new ol1(this.o, this.E, signalComponent.s);
        this.F = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        individualProviders = new ArrayList<>(1);
        collectionProviders = Collections.emptyList();
        individualProviders.add(gs1.a);
        this.G = new gd3<>(individualProviders, collectionProviders);
        factory = new ks1(this.G, this.q);
        this.H = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new dl1(this.F, (id3) executorProvider, this.H);
        this.I = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.J = new hm1(xlModule, this.t, (id3) executorProvider);
        factory = xs1.a;
        this.K = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.L = new at1(this.K);
        factory = new ns1(this.L, (id3) executorProvider);
        this.M = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        individualProviders = new ArrayList<>(2);
        collectionProviders = new ArrayList<>(2);
        collectionProviders.add(this.D);
        individualProviders.add(this.I);
        collectionProviders.add(this.J);
        individualProviders.add(this.M);
        this.N = new gd3<>(individualProviders, collectionProviders);
        // O wraps the merged N set, and P combines it with the executor and the signal component's
        // o provider. P later feeds T, K0, G1 and U1.
        this.O = new lk2(this.N);
        factory = new kk2(executorProvider, signalComponent.o, this.O);
        this.P = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new q11(coreModule, this.e);
        // Q supplies the Context; R derives the ApplicationInfo from it, and S the PackageInfo
        // from Q and R.
        this.Q = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.R = new xo1(this.Q);
        factory = new cp1(this.Q, this.R);
        this.S = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new vo1(this.P, this.Q);
        this.T = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // Reads the signal component through this.c, which is the same object as the
        // signalComponent parameter because c was assigned first.
        this.U = new oh2(nhModule, this.c.Z);
        factory = new rz0(this.c.s, this.f, this.w);
        this.V = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new tz0(this.c.s, this.V);
        this.W = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.X = new s11(coreModule, this.W);
        // Y reuses the scoped g and the shared W and w providers, so it sees the same instances as
        // h, V and the other consumers.
        this.Y = new z32(this.X, this.c.y, this.W, this.g, this.w);
        this.Z = new z22(this.c.d0, this.w, this.e, this.c.Z);
        this.a0 = new r22(this.c.s, this.w);
        individualProviders = new ArrayList<>(1);
        collectionProviders = Collections.emptyList();
        // One static dependency is used twice: as the only element of the b0 set and directly as
        // an argument to x0, D0, F0 and h1.
        ov0 signalDependency = nv0.a;
        individualProviders.add(signalDependency);
        this.b0 = new gd3<>(individualProviders, collectionProviders);
        this.c0 = new m62(executorProvider, this.e, this.b0);
        this.d0 = new k32(executorProvider, this.c.u, this.c.F, this.c.e0);
        this.e0 = new c52(this.Q, executorProvider);
        this.f0 = new c32(this.b0);
        this.g0 = new r11(coreModule);
        this.h0 = new u62(executorProvider, this.g0);
        this.i0 = new y42(this.e, executorProvider);
        this.j0 = new q62(this.R, this.S);
        this.k0 = new z72(this.l);
        this.l0 = new o32(executorProvider, this.w, this.c.j, this.f);
        this.m0 = new d42(executorProvider, this.e);
        factory = new uo1(this.c.P, this.e, executorProvider);
        this.n0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.o0 = new v22(this.n0, (id3) executorProvider);
        this.p0 = new w72(executorProvider, this.e, this.c.j);
        this.q0 = new s82(executorProvider, this.e);
        this.r0 = new x52(executorProvider);
        this.s0 = new s72(this.c.G, executorProvider, this.e);
        this.t0 = new h52(executorProvider);
        this.u0 = new b62(executorProvider, this.c.h0);
        this.v0 = new s32((id3) executorProvider, this.c.Z);
        factory = new d02(this.c.u);
        this.w0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // w0 is wrapped before this line so that x0 receives the single-instance provider.
        this.x0 = new h72(executorProvider, this.c.o, signalDependency, this.c.w, this.Q, this.w, this.w0, this.c.u);
        this.y0 = new d82(executorProvider, this.e);
        this.z0 = ad3.b(adModule);
        this.A0 = new l42(this.z0);
        factory = ap1.a;
        this.B0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.C0 = new x62(this.j, this.B0);
        this.D0 = new r42(executorProvider, this.c.H, this.w, signalDependency);
        this.E0 = new t52(executorProvider, this.c.M);
        this.F0 = new o72(executorProvider, this.c.o, signalDependency, this.Q, this.w, this.c.O);
        this.G0 = new l52(executorProvider, this.w);
        this.H0 = new w32(this.e);
        // The capacity matches the 32 adds below. The list holds both this.d0 (k32, built above)
        // and this.c.d0 from the signal component; these are different providers, and both are
        // contributed.
        individualProviders = new ArrayList<>(32);
        collectionProviders = Collections.emptyList();
        individualProviders.add(this.Y);
        individualProviders.add(this.Z);
        individualProviders.add(this.a0);
        individualProviders.add(this.c0);
        individualProviders.add(this.d0);
        individualProviders.add(this.e0);
        individualProviders.add(this.f0);
        individualProviders.add(this.h0);
        individualProviders.add(this.i0);
        individualProviders.add(this.j0);
        individualProviders.add(this.k0);
        individualProviders.add(this.l0);
        individualProviders.add(this.m0);
        individualProviders.add(this.o0);
        individualProviders.add(this.p0);
        individualProviders.add(this.c.d0);
        individualProviders.add(this.q0);
        individualProviders.add(this.c.g0);
        individualProviders.add(this.r0);
        individualProviders.add(this.s0);
        individualProviders.add(this.t0);
        individualProviders.add(this.u0);
        individualProviders.add(this.v0);
        individualProviders.add(this.x0);
        individualProviders.add(this.y0);
        individualProviders.add(this.A0);
        individualProviders.add(this.C0);
        individualProviders.add(this.D0);
        individualProviders.add(this.E0);
        individualProviders.add(this.F0);
        individualProviders.add(this.G0);
        individualProviders.add(this.H0);
        // No collection providers are used, so this set contains exactly the 32 listed elements.
        this.I0 = new gd3<>(individualProviders, collectionProviders);
        this.J0 = new k82<>((id3) executorProvider, this.I0);
        // K0 gathers ten inputs, including the J0 bundle source and the Context-derived R, S and
        // T, and is used by N0 and U1.
        this.K0 = new l11(this.P, this.c.j, this.R, this.i, yo1.a, this.S, this.T, this.U, this.j, this.J0);
        this.L0 = new ps1(this.e);
        this.M0 = new ts1(this.L0, this.c.r);
        // N0 feeds O0, which is shared by P0 (in the Q0 set) and r2.
        this.N0 = new ft1(this.e, this.K0, this.K, this.M0, this.U);
        factory = new vs1(this.N0, this.U);
        this.O0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new ls1(this.O0, (id3) executorProvider);
        this.P0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // Q0 gets five individual providers (h, n, s, y, P0) plus whatever the collection
        // providers u and v contribute. Its size therefore depends on those two sets at request
        // time.
        individualProviders = new ArrayList<>(5);
        collectionProviders = new ArrayList<>(2);
        individualProviders.add(this.h);
        individualProviders.add(this.n);
        individualProviders.add(this.s);
        collectionProviders.add(this.u);
        collectionProviders.add(this.v);
        individualProviders.add(this.y);
        individualProviders.add(this.P0);
        this.Q0 = new gd3<>(individualProviders, collectionProviders);
        // Wrapped so that e() and G1 share one f21 instance.
        factory = new o61(appModule, this.Q0);
        this.R0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.S0 = new pz0(kzModule, this.W);
        factory = new uj1(this.m, (id3) executorProvider);
        this.T0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new v01(this.e, this.w, this.c.j, this.U, this.c.F);
        this.U0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new x01(wModule, this.U0);
        this.V0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new yk1(this.p, (id3) executorProvider, this.r);
        this.W0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.X0 = new dm1(xlModule, this.t, (id3) executorProvider);
        this.Y0 = new e71(appModule);
        this.Z0 = new qn1(this.x, (id3) executorProvider);
        this.a1 = new jq1(this.e, this.c.G);
        factory = new wo1(this.a1, (id3) executorProvider);
        this.b1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // c1 combines six individual providers (S0, T0, V0, W0, Z0, b1) with the collection
        // providers X0 and Y0. d1 is built over it and used by both h1 and T1.
        individualProviders = new ArrayList<>(6);
        collectionProviders = new ArrayList<>(2);
        individualProviders.add(this.S0);
        individualProviders.add(this.T0);
        individualProviders.add(this.V0);
        individualProviders.add(this.W0);
        collectionProviders.add(this.X0);
        collectionProviders.add(this.Y0);
        individualProviders.add(this.Z0);
        individualProviders.add(this.b1);
        this.c1 = new gd3<>(individualProviders, collectionProviders);
        this.d1 = new x41(this.c1);
        factory = new zk1(this.p, (id3) executorProvider, this.r);
        this.e1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // f1 holds a single element, e1, and feeds g1, which h1 takes alongside d1.
        individualProviders = new ArrayList<>(1);
        collectionProviders = Collections.emptyList();
        individualProviders.add(this.e1);
        this.f1 = new gd3<>(individualProviders, collectionProviders);
        this.g1 = new c51(this.f1);
        this.h1 = new vp1(this.c.O, this.e, this.c.j, this.w, (id3) executorProvider, signalDependency, this.d1, this.g1);
        this.i1 = new qt0(this.c.i0);
        // j1 has one key and s1 eight; t1 receives them as two separate maps rather than one
        // merged map.
        LinkedHashMap measurementSettings = new LinkedHashMap<>(l63.y0(1));
        measurementSettings.put("setAppMeasurementNPA", this.i1);
        this.j1 = new cd3<>(measurementSettings);
        this.k1 = new st0(this.Q);
        this.l1 = new ot0(this.c.h0);
        factory = new et0(this.U);
        this.m1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.n1 = new gt0(this.U);
        this.o1 = new mt0(this.e);
        this.p1 = new it0(this.c.M);
        this.q1 = new ut0(this.c.M);
        this.r1 = new kt0(this.c.M);
        // Sized for the eight keys put below; the keys are matched by string, so a renamed key
        // changes which provider a lookup finds.
        LinkedHashMap settings = new LinkedHashMap<>(l63.y0(8));
        settings.put("setCookie", this.k1);
        settings.put("setRenderInBrowser", this.l1);
        settings.put("contentUrlOptedOutSetting", this.m1);
        settings.put("contentVerticalOptedOutSetting", this.n1);
        settings.put("setAppMeasurementConsentConfig", this.o1);
        settings.put("setInspectorGesture", this.p1);
        settings.put("setTestMode", this.q1);
        settings.put("setPolicyViolations", this.r1);
        this.s1 = new cd3<>(settings);
        this.t1 = new at0(this.j1, this.s1);
        this.u1 = new tx1(this.c.j0, this.c.t, this.c.T, this.c.p);
        factory = lu1.a;
        this.v1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new l71(appModule, this.c.s, this.u1, this.v1);
        this.w1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.x1 = new t11(coreModule);
        factory = new jl2(this.w1, this.c.j, this.X, this.c.y, this.Q, this.x1, this.c.s, this.c.P);
        this.y1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // Lets D1 depend on the component itself without a cycle in construction order, since d
        // already exists.
        this.z1 = ad3.a(this.d);
        factory = new hw(this.e, this.c.o, this.c.k0);
        this.A1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.B1 = new g11(this.c.s0);
        // C1 reuses the scoped k built near the top, so the same ll instance reaches both m and
        // C1.
        factory = new vi1(ls0.a, this.Q, this.c.P, this.A1, this.c.j, this.c.Q, this.k, this.B1);
        this.C1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.D1 = new zu1(this.z1, this.Q, this.c.q, this.C1);
        // Only one renderer key is registered; F1 wraps this one-entry map and is passed to G1.
        LinkedHashMap appOpenRenderers = new LinkedHashMap<>(l63.y0(1));
        appOpenRenderers.put("FirstPartyRendererAppOpen", this.D1);
        this.E1 = new cd3<>(appOpenRenderers);
        factory = new iy0<>(this.E1);
        this.F1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // G1 receives the shared P, w1, R0 and y1 providers, so the values it pulls match those
        // reached through e() and through U1.
        this.G1 = new xx1<>(this.P, this.w1, this.R0, this.y1, (id3) this.c.S, this.F1, (id3) executorProvider, (id3) this.c.o, this.v1);
        this.H1 = new qz0(kzModule, this.W);
        factory = new sj1(this.m, (id3) executorProvider);
        this.I1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        individualProviders = new ArrayList<>(2);
        collectionProviders = Collections.emptyList();
        individualProviders.add(this.H1);
        individualProviders.add(this.I1);
        // J1 has exactly two individual providers and no collections; K1 wraps the h61 built over
        // it.
        this.J1 = new gd3<>(individualProviders, collectionProviders);
        factory = new h61(this.J1);
        this.K1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // Like l and z0, the module instance is exposed as a provider.
        this.L1 = ad3.b(lgModule);
        this.M1 = new hq1(this.c.i);
        // N1 is shared by O1 and Q1, so both use the same sr1 factory.
        this.N1 = new sr1(this.c.i, this.c.q, gq0.a, this.c.m0, this.c.n0, this.c.o0, dq0.a);
        this.O1 = new br1(executorProvider, this.M1, this.N1);
        this.P1 = new ep1(this.Q);
        this.Q1 = new qo1(ij2.a, executorProvider, this.P1, this.N1);
        // R1 reads the w, K and executor providers also used elsewhere, plus Q1.
        this.R1 = new pp1(this.w, this.Q1, executorProvider, this.c.o, this.K);
        LinkedHashMap networkAdapters = new LinkedHashMap<>(l63.y0(1));
        networkAdapters.put("Network", this.R1);
        // Built with ed3 rather than cd3, matching the field type, whose map values are id3
        // providers.
        this.S1 = new ed3<>(networkAdapters);
        this.T1 = new nq1(this.S1, executorProvider, this.d1);
        // U1 depends on most of the graph built above, which is why it is assigned near the end;
        // a() draws from it.
        factory = new jz0<>(this.h1, this.w, this.P, this.t1, this.G1, this.K1, this.L1, this.O1, this.K0, (id3) executorProvider, this.T1, this.v1);
        this.U1 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.V1 = new am1(xlModule, this.t, (id3) executorProvider);
        this.W1 = new p61(appModule);
        this.X1 = new mz0(kzModule, this.W);
        this.Y1 = new yl1(xlModule, this.t, (id3) executorProvider);
        this.Z1 = new x61(appModule);
        this.a2 = new lz0(kzModule, this.W);
        factory = new pj1(this.m, (id3) executorProvider);
        this.b2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.c2 = new fm1(xlModule, this.t, (id3) executorProvider);
        this.d2 = new t61(appModule);
        this.e2 = new nz0(kzModule, this.W);
        factory = new rj1(this.m, (id3) executorProvider);
        this.f2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.g2 = new gm1(xlModule, this.t, (id3) executorProvider);
        this.h2 = new w61(appModule);
        this.i2 = new d71(appModule);
        this.j2 = new j71(appModule);
        this.k2 = new g71(appModule);
        factory = new oz0(kzModule, this.W);
        this.l2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new tj1(this.m, (id3) executorProvider);
        this.m2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new cl1(this.p, (id3) executorProvider, this.r);
        this.n2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.o2 = new bm1(xlModule, this.t, (id3) executorProvider);
        this.p2 = new z61(appModule);
        this.q2 = new q61(appModule);
        factory = new ms1(this.O0, (id3) executorProvider);
        this.r2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.s2 = new c71(appModule);
        this.t2 = new em1(xlModule, this.t, (id3) executorProvider);
        this.u2 = new f71(appModule);
        // Neither v2 nor B2 below has individual providers; their contents come only from the
        // listed collection providers.
        individualProviders = Collections.emptyList();
        collectionProviders = new ArrayList<>(2);
        collectionProviders.add(this.t2);
        collectionProviders.add(this.u2);
        this.v2 = new gd3<>(individualProviders, collectionProviders);
        factory = new z51(this.v2);
        // w2 is wrapped, so consumers share one x51 built over v2.
        this.w2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.x2 = new r61(appModule);
        this.y2 = new m71(appModule);
        this.z2 = new v61(appModule);
        this.A2 = new b71(appModule);
        individualProviders = Collections.emptyList();
        collectionProviders = new ArrayList<>(1);
        collectionProviders.add(this.A2);
        this.B2 = new gd3<>(individualProviders, collectionProviders);
        factory = new y31(this.B2);
        // C2 is wrapped, so consumers share one x31 built over B2.
        this.C2 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.D2 = new i71(appModule);
        this.E2 = new s61(appModule);
    }

    /**
     * Returns the o field of appModule directly instead of going through a provider.
     */
    @Override
    public final od2 p() {
        return this.b.o;
    }

    /**
     * Asks U1 for a value on every call; U1 is xc3-wrapped unless jz0 already was one.
     */
    @Override
    public final iz0<qv0> a() {
        return this.U1.zzb();
    }

    /**
     * Each call creates a new mq0 that shares this component's signal component and this component
     * itself, plus the two request-specific modules passed in.
     */
    @Override
    public final ev0 b(ty0 requestModule, fv0 componentModule) {
        return new mq0(this.c, this.d, requestModule, componentModule);
    }

    /**
     * Reads the f21 through the wrapped R0 provider, the same one G1 was given.
     */
    @Override
    public final f21 e() {
        return this.R0.zzb();
    }

    /**
     * Calls the static u11.b on coreModule directly. The w field is a u11 instance built from the
     * same module.
     */
    @Override
    public final qg2 j() {
        return u11.b(this.a);
    }
}
