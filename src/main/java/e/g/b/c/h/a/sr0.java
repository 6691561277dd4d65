/*
 * Builds a graph of id3 providers in its constructor from a tr0, a kq0, a ty0, a wc1 and an le1,
 * and exposes some of them through four overridden methods. Most providers are wrapped in xc3, and
 * groups of single providers and kq0 sources are combined into gd3 instances whose type argument
 * is a Set; each of these feeds one factory such as e31 or c21. Each field is built only from
 * arguments and from fields assigned above it. The one exception is F0, a wc3 that is created
 * empty, handed to G0 through K0, and linked to its hc1 provider as the constructor's last step.
 * The accessors call zzb on the stored providers, and g and f pass the same ten values into az1
 * and hz1.
 */
package e.g.b.c.h.a;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class sr0 extends nc1 {
    public final tr0 b;
    /**
     * Besides the constructor, g and f read kq0's S2 provider through this field.
     */
    public final kq0 c;
    /**
     * Created directly rather than through a provider; the same instance goes to s01, t01 and m01.
     */
    public final e01 a;
    /**
     * Not wrapped in xc3, yet passed to most factories in the constructor, including i11, ah2,
     * gu0, o41, t81, x11, ke1, rc1 and b01.
     */
    public final id3<zf2> d;
    public final id3 e_4;
    public final id3<h81<y21>> f;
    public final id3<Set<h81<y21>>> g;
    public final id3<d31> h;
    public final id3<k51> i;
    public final id3<h81<d21>> j;
    public final id3<lg2> k;
    public final id3<dg2> l;
    public final id3<zg2> m;
    public final id3<View> n;
    public final id3<fu0> o;
    public final id3<h81<d21>> p;
    public final id3<Set<h81<d21>>> q;
    public final id3<l31> r;
    public final id3<uk1> s;
    public final id3<zr1> t;
    public final id3<h81<ap>> u;
    public final id3<h81<ap>> v;
    public final id3<h81<ap>> w;
    public final id3<Set<h81<ap>>> x;
    public final id3<b21> y;
    public final id3<h81<x21>> z;
    public final id3<h81<x21>> A;
    public final id3<h81<p41>> B;
    public final id3<p12> C;
    public final id3<h81<p41>> D;
    public final id3<Set<h81<p41>>> E;
    public final id3<n41> F;
    public final id3<h81<x21>> G;
    public final id3<h81<x21>> H;
    public final id3<Set<h81<x21>>> I;
    public final id3<v21> J;
    public final id3<s81> K;
    public final id3<h81<s81>> L;
    public final id3<Set<h81<s81>>> M;
    public final id3<q81> N;
    public final id3<h81<o81>> O;
    public final id3<Set<h81<o81>>> P;
    public final id3<m81> Q;
    public final id3<h81<r31>> R;
    public final id3<h81<r31>> S;
    public final id3<Set<h81<r31>>> T;
    public final id3<p31> U;
    public final id3<zy0> V;
    public final id3<h81<zzo>> W;
    public final id3<h81<zzo>> X;
    public final id3<Set<h81<zzo>>> Y;
    public final id3<k41> Z;
    public final id3<lc1> a0;
    public final id3<th1> b0;
    public final id3<h81<VideoController.VideoLifecycleCallbacks>> c0;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> d0;
    public final id3<f91> e0;
    public final id3<h81<v51>> f0;
    public final id3<Set<h81<v51>>> g0;
    public final id3<t51> h0;
    public final id3<h81<t21>> i0;
    public final id3<h81<t21>> j0;
    public final id3<Set<h81<t21>>> k0;
    public final id3<p21> l0;
    public final id3<h81<h21>> m0;
    public final id3<Set<h81<h21>>> n0;
    public final id3<q21> o0;
    public final id3<String> p0;
    public final id3<w11> q0;
    public final id3<Set<h81<v31>>> r0;
    public final id3<t31> s0;
    public final id3<dy0> t0;
    public final id3<i70> u0;
    public final id3<j70> v0;
    public final id3<m70> w0;
    public final id3<je1> x0;
    public final id3<tc1> y0;
    public final id3<qc1> z0;
    public final id3<vd1> A0;
    public final id3<ee1> B0;
    public final id3<wb1> C0;
    public final id3<ic1> D0;
    public final id3<kd1> E0;
    public final id3<gc1> F0;
    public final id3<og1> G0;
    public final id3<mg1> H0;
    public final id3<tg1> I0;
    public final id3<kg1> J0;
    public final id3<rg1> K0;
    /**
     * Stores the bd1 without an xc3 wrapper, and the same object is passed to hc1.
     */
    public final id3<mf0> L0;

    /**
     * Each module argument feeds separate fields: ty0 gives d, k, l and p0; wc1 gives n, a0 and
     * L0; le1 gives c0, u0, v0, w0, y0, A0 and B0. The fields of tr0 and kq0 are read directly.
     */
    public sr0(tr0 signalComponent, kq0 coreComponent, ty0 signalParams, wc1 viewModule, le1 listenerModule) {
        this.b = signalComponent;
        this.c = coreComponent;
        this.a = new e01();
        this.d = new uy0(signalParams);
        // Each factory is wrapped in an xc3 unless it already is one.
        id3 factory = new i11(coreComponent.d0, this.d, signalComponent.p0);
        // Only reads the static field; the value is unused.
        Object unusedMarker = xc3.c;
        this.e_4 = factory instanceof xc3 ? factory : new xc3<>(factory);
        // s01 and t01 receive the same wrapped e_4 instance, so both share one provider rather
        // than wrapping i11 twice.
        factory = new s01(this.a, this.e_4);
        this.f = factory instanceof xc3 ? factory : new xc3<>(factory);
        // Only reads the static field; the value is unused.
        int unusedCount = gd3.c;
        // The gd3 takes two lists, singles and sets, and each capacity matches the count added:
        // here one single (f) and two kq0 sources.
        ArrayList singles = new ArrayList<>(1);
        List sets = new ArrayList<>(2);
        sets.add(coreComponent.s2);
        sets.add(coreComponent.t2);
        singles.add(this.f);
        this.g = new gd3<>(singles, sets);
        factory = new e31(this.g);
        this.h = factory instanceof xc3 ? factory : new xc3<>(factory);
        // The static l51.a is wrapped once, and the resulting i is reused by g01, f01, j01, n01,
        // r01, l01, i01 and b01.
        factory = l51.a;
        this.i = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new g01(this.i, signalComponent.q);
        this.j = factory instanceof xc3 ? factory : new xc3<>(factory);
        // k and l come from ty0 unwrapped; k feeds gu0, vk1, as1 and b01, while l feeds ah2 and
        // x11.
        this.k = new xy0(signalParams);
        this.l = new wy0(signalParams);
        factory = new ah2(signalComponent.R, signalComponent.S, this.d, this.l);
        this.m = factory instanceof xc3 ? factory : new xc3<>(factory);
        // Within this class, n is passed only to gu0.
        this.n = new cd1(viewModule);
        // One cast instance of ej2.a serves as the shared argument to gu0 and to every pairing
        // factory, such as wz0, p01 and ad1.
        id3 sharedFactory = (id3) ej2.a;
        // gu0 takes twelve arguments, and its wrapped o feeds five unwrapped providers that each
        // join a different gd3: p into q, w into x, H into I, S into T and j0 into k0.
        factory = new gu0(coreComponent.d, sharedFactory, signalComponent.q, signalComponent.o, this.k, this.d, coreComponent.C1, this.m, this.n, signalComponent.P, coreComponent.R1, signalComponent.k0);
        this.o = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.p = new wz0(this.o, sharedFactory);
        // Three singles (u2, j, p) and two kq0 sets.
        singles = new ArrayList<>(3);
        sets = new ArrayList<>(2);
        singles.add(coreComponent.u2);
        sets.add(coreComponent.v2);
        sets.add(coreComponent.w2);
        singles.add(this.j);
        singles.add(this.p);
        this.q = new gd3<>(singles, sets);
        factory = new m31(this.q);
        this.r = factory instanceof xc3 ? factory : new xc3<>(factory);
        // s and t are always used together: p01, q01, o01 and h01 each take s, then sharedFactory,
        // then t, giving u, z, f0 and m0.
        factory = new vk1(coreComponent.d, signalComponent.j0, signalComponent.T, this.k, this.d, signalComponent.R);
        this.s = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new as1(coreComponent.d, signalComponent.j0, this.k, this.d, signalComponent.R, signalComponent.p, coreComponent.k);
        this.t = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new p01(this.s, sharedFactory, this.t);
        this.u = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new f01(this.i, signalComponent.q);
        this.v = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.w = new vz0(this.o, sharedFactory);
        // Five singles (x2, y2, u, v, w) and two kq0 sets.
        singles = new ArrayList<>(5);
        sets = new ArrayList<>(2);
        singles.add(coreComponent.x2);
        singles.add(coreComponent.y2);
        sets.add(coreComponent.z2);
        sets.add(coreComponent.A2);
        singles.add(this.u);
        singles.add(this.v);
        singles.add(this.w);
        this.x = new gd3<>(singles, sets);
        factory = new c21(this.x);
        this.y = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new q01(this.s, sharedFactory, this.t);
        this.z = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new j01(this.i, signalComponent.q);
        this.A = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new n01(this.i, signalComponent.q);
        this.B = factory instanceof xc3 ? factory : new xc3<>(factory);
        // The static xc1.a is wrapped as C, which feeds ad1 here and is passed to hc1 at the end.
        factory = xc1.a;
        this.C = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.D = new ad1(this.C, sharedFactory);
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.F2);
        singles.add(this.B);
        singles.add(this.D);
        this.E = new gd3<>(singles, sets);
        factory = new o41(this.E, this.d);
        this.F = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.G = new bz0(this.F, sharedFactory);
        this.H = new yz0(this.o, sharedFactory);
        // Six singles (B2, C2, z, A, G, H) and two kq0 sets.
        singles = new ArrayList<>(6);
        sets = new ArrayList<>(2);
        singles.add(coreComponent.B2);
        singles.add(coreComponent.C2);
        sets.add(coreComponent.D2);
        sets.add(coreComponent.E2);
        singles.add(this.z);
        singles.add(this.A);
        singles.add(this.G);
        singles.add(this.H);
        this.I = new gd3<>(singles, sets);
        factory = new w21(this.I);
        this.J = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new t81(this.d, signalComponent.S);
        this.K = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.L = new uz0(this.K, sharedFactory);
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.G2);
        singles.add(this.L);
        this.M = new gd3<>(singles, sets);
        factory = new r81(this.M);
        this.N = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new r01(this.i, signalComponent.q);
        this.O = factory instanceof xc3 ? factory : new xc3<>(factory);
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.H2);
        singles.add(this.O);
        this.P = new gd3<>(singles, sets);
        factory = new n81(this.P);
        this.Q = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new t01(this.a, this.e_4);
        this.R = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.S = new a01(this.o, sharedFactory);
        // Six singles (I2, J2, K2, O2, R, S) and three kq0 sets (L2, M2, N2).
        singles = new ArrayList<>(6);
        sets = new ArrayList<>(3);
        singles.add(coreComponent.I2);
        singles.add(coreComponent.J2);
        singles.add(coreComponent.K2);
        sets.add(coreComponent.L2);
        sets.add(coreComponent.M2);
        sets.add(coreComponent.N2);
        singles.add(coreComponent.O2);
        singles.add(this.R);
        singles.add(this.S);
        this.T = new gd3<>(singles, sets);
        factory = new q31(this.T);
        this.U = factory instanceof xc3 ? factory : new xc3<>(factory);
        // az0 wraps r, the consumer of set q, and the resulting V reaches set Y through m01; so
        // the zzo set depends on the d21 set.
        factory = new az0(this.r);
        this.V = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.W = new m01(this.a, this.V);
        factory = new l01(this.i, signalComponent.q);
        this.X = factory instanceof xc3 ? factory : new xc3<>(factory);
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.T2);
        singles.add(this.W);
        singles.add(this.X);
        this.Y = new gd3<>(singles, sets);
        factory = new l41(this.Y);
        this.Z = factory instanceof xc3 ? factory : new xc3<>(factory);
        // a0 from wc1 is read by b0, C0, E0, G0 through K0, and hc1.
        this.a0 = new dd1(viewModule);
        this.b0 = new uh1(this.a0);
        this.c0 = new se1(listenerModule, this.b0, signalComponent.q);
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.U2);
        singles.add(this.c0);
        this.d0 = new gd3<>(singles, sets);
        factory = new g91(this.d0);
        this.e0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new o01(this.s, sharedFactory, this.t);
        this.f0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        singles = new ArrayList<>(1);
        // No kq0 source contributes here, so sets is the immutable empty list, which rejects add;
        // later groups assign a new ArrayList to sets before adding to it.
        sets = Collections.emptyList();
        singles.add(this.f0);
        this.g0 = new gd3<>(singles, sets);
        factory = new u51(this.g0);
        this.h0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new i01(this.i, signalComponent.q);
        this.i0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.j0 = new xz0(this.o, sharedFactory);
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.V2);
        singles.add(this.i0);
        singles.add(this.j0);
        this.k0 = new gd3<>(singles, sets);
        // l0 is not wrapped, and within this class it is passed only to s21, together with set n0.
        this.l0 = new r21(this.k0);
        factory = new h01(this.s, sharedFactory, this.t);
        this.m0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        singles = new ArrayList<>(1);
        sets = Collections.emptyList();
        singles.add(this.m0);
        this.n0 = new gd3<>(singles, sets);
        factory = new s21(this.l0, this.n0, sharedFactory, signalComponent.o);
        this.o0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.p0 = new vy0(signalParams);
        // x11 joins d, p0, kq0's p0 and l into q0, which goes only to b01.
        this.q0 = new x11(this.d, this.p0, coreComponent.p0, this.l);
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(coreComponent.X2);
        // The only single here is kq0's Y2 rather than a field of this class.
        singles.add(coreComponent.Y2);
        this.r0 = new gd3<>(singles, sets);
        this.s0 = new u31(this.r0);
        // t0 gathers k, d, h, U, W2, q0, i and s0, and within this class it is passed only to hc1.
        this.t0 = new b01(this.k, this.d, this.h, this.U, coreComponent.W2, this.q0, this.i, this.s0);
        this.u0 = new ne1(listenerModule);
        this.v0 = new oe1(listenerModule);
        this.w0 = new re1(listenerModule);
        // ke1 takes the three le1 providers plus J, y and Q, the consumers of the x21, ap and o81
        // sets; its wrapped x0 then feeds me1 as y0.
        factory = new ke1(this.u0, this.v0, this.w0, this.J, this.y, this.Q, coreComponent.d0, this.d, signalComponent.j, coreComponent.e_4);
        this.x0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.y0 = new me1(listenerModule, this.x0);
        factory = new rc1(this.d);
        this.z0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        this.A0 = new pe1(listenerModule);
        this.B0 = new qe1(listenerModule);
        this.C0 = new xb1(this.a0);
        // D0 wraps C0 and is passed to both ld1 and hc1.
        factory = new jc1(this.C0);
        this.D0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        // ld1 takes nine arguments and stays unwrapped; E0 feeds sg1 and hc1.
        this.E0 = new ld1(coreComponent.p, coreComponent.e_4, this.z0, this.a0, this.A0, this.B0, signalComponent.q, sharedFactory, this.D0);
        // Placeholder whose delegate is set once its dependents have been built.
        this.F0 = new wc3<>();
        // G0 through K0 receive F0 before wc3.a links it, and they are themselves arguments to
        // hc1, so F0 closes a cycle between hc1 and these five providers.
        factory = new pg1(this.p0, this.F0, this.a0);
        this.G0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new ng1(this.p0, this.F0, this.a0);
        this.H0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new ug1(this.p0, this.F0, this.a0);
        this.I0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new lg1(this.F0, this.a0);
        this.J0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        factory = new sg1(coreComponent.d, this.a0, this.E0, this.F0);
        this.K0 = factory instanceof xc3 ? factory : new xc3<>(factory);
        bd1 moduleFactory = new bd1(viewModule, coreComponent.d, coreComponent.e_4);
        this.L0 = moduleFactory;
        // hc1 takes nineteen arguments. Both kq0's D0 and this class's D0 appear among them; these
        // are different fields that share a name.
        factory = new hc1(this.t0, signalComponent.q, this.a0, this.y0, this.E0, this.z0, coreComponent.D0, this.G0, this.H0, this.I0, this.J0, this.K0, moduleFactory, signalComponent.P, signalComponent.j, coreComponent.d, this.D0, this.C, signalComponent.w0);
        // This call must stay last, because the hc1 provider it links depends on G0 through K0,
        // which were built holding F0.
        wc3.a(this.F0, factory instanceof xc3 ? factory : new xc3<>(factory));
    }

    @Override
    public final d31 a() {
        // Returns the value of h, the e31 provider built over set g.
        return this.h.zzb();
    }

    @Override
    public final gc1 h() {
        // Reads F0, so it depends on the wc3.a link made at the end of the constructor.
        return this.F0.zzb();
    }

    @Override
    public final az1 g() {
        // Builds a new az1 from ten zzb results: nine come from fields of this class and one from
        // kq0's S2.
        return new az1(this.y.zzb(), this.Q.zzb(), this.J.zzb(), this.r.zzb(), this.U.zzb(), this.c.S2.zzb(), this.Z.zzb(), this.e0.zzb(), this.h0.zzb(), this.o0.zzb());
    }

    @Override
    public final hz1 f() {
        // Uses the same ten values in the same order as g, but builds an hz1.
        return new hz1(this.y.zzb(), this.Q.zzb(), this.J.zzb(), this.r.zzb(), this.U.zzb(), this.c.S2.zzb(), this.Z.zzb(), this.e0.zzb(), this.h0.zzb(), this.o0.zzb());
    }
}
