/*
 * Wires a graph of id3 providers for one component from a root component (f), a parent component
 * (g), a ty0 module, an fv0 view module and three modules it creates itself. The constructor
 * builds each provider from ones assigned before it, wraps most in xc3, and groups providers into
 * gd3 sets that mix this component's providers with sets taken from the parent. Each set then
 * feeds a factory that turns it into one object, and ui1 at the end combines many of these into
 * K0. d() is the one method and reads from T.
 */
package e.g.b.c.h.a;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class mq0 extends ev0 {
    /**
     * Root component; its providers (q, j, o, p, P, R, S, T and others) are passed straight into
     * many factories below.
     */
    public final tr0 f;
    /**
     * Parent component, also read as this.g further down; it supplies both single providers and
     * provider sets that are merged into this component's gd3 sets.
     */
    public final rq0 g;
    /**
     * Created here rather than passed in, like d and e_4; a feeds s01, t01 and m01.
     */
    public final e01 a;
    public final ty0 b;
    public final fv0 c;
    public final c01 d;
    public final y11 e_4;
    /**
     * Built from the module by uy0 and stored without the xc3 check; it is the most widely shared
     * input, passed to i11, cv0, uu0, ah2, gu0, vk1, as1, o41, t81, wx0, k81 and z11.
     */
    public final id3<zf2> h;
    /**
     * Raw-typed provider built by i11; used only by s01 and t01.
     */
    public final id3 i;
    public final id3<h81<y21>> j;
    public final id3<h60> k;
    public final id3<JSONObject> l;
    public final id3<hi> m;
    public final id3<mu0> n;
    public final id3<lu0> o;
    public final id3<qu0> p;
    public final id3<Set<h81<y21>>> q;
    public final id3<Set<h81<y21>>> r;
    public final id3<d31> s;
    /**
     * Built from the shared l51.a instance; paired with root q it feeds g01, f01, j01, n01, r01,
     * k01, l01 and i01, giving one provider per listener type.
     */
    public final id3<k51> t;
    public final id3<h81<d21>> u;
    public final id3<lg2> v;
    public final id3<dg2> w;
    public final id3<zg2> x;
    public final id3<View> y;
    /**
     * gu0 takes twelve inputs from root, parent and this component; z then feeds wz0, vz0, yz0,
     * a01 and xz0, each paired with commonProvider.
     */
    public final id3<fu0> z;
    public final id3<h81<d21>> A;
    public final id3<Set<h81<d21>>> B;
    public final id3<l31> C;
    /**
     * vk1 here and as1 in E share g.e_4, root j0, v, h and root R; p01, q01, o01 and h01 each
     * combine D and E with commonProvider.
     */
    public final id3<uk1> D;
    public final id3<zr1> E;
    public final id3<h81<ap>> F;
    public final id3<h81<ap>> G;
    public final id3<h81<ap>> H;
    public final id3<Set<h81<ap>>> I;
    public final id3<b21> J;
    public final id3<h81<x21>> K;
    public final id3<h81<x21>> L;
    public final id3<h81<p41>> M;
    public final id3<Set<h81<p41>>> N;
    public final id3<n41> O;
    public final id3<h81<x21>> P;
    public final id3<h81<x21>> Q;
    public final id3<Set<h81<x21>>> R;
    public final id3<Set<h81<x21>>> S;
    public final id3<v21> T;
    public final id3<s81> U;
    public final id3<h81<s81>> V;
    public final id3<Set<h81<s81>>> W;
    public final id3<q81> X;
    public final id3<h81<o81>> Y;
    public final id3<Set<h81<o81>>> Z;
    public final id3<m81> a0;
    public final id3<h81<d41>> b0;
    public final id3<h81<d41>> c0;
    public final id3<Set<h81<d41>>> d0;
    public final id3<a41> e0;
    public final id3<vx0> f0;
    public final id3<Set<h81<r31>>> g0;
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
    public final id3<Set<h81<mi>>> C0;
    public final id3<Set<h81<mi>>> D0;
    public final id3<Set<h81<mi>>> E0;
    public final id3<j81> F0;
    public final id3<df0> G0;
    public final id3<zzb> H0;
    public final id3<Set<h81<q51>>> I0;
    public final id3<o51> J0;
    /**
     * Final aggregate, built last by ui1 from seventeen providers of this component, the parent
     * and the root.
     */
    public final id3<si1> K0;

    /**
     * Each factory receives fields assigned above it, so the assignments must stay in dependency
     * order; moving one below its first use would hand a factory a field before it holds its
     * provider.
     */
    public mq0(tr0 rootComponent, rq0 parentComponent, ty0 module, fv0 viewModule) {
        this.f = rootComponent;
        this.g = parentComponent;
        this.a = new e01();
        this.b = module;
        this.c = viewModule;
        this.d = new c01();
        this.e_4 = new y11();
        // Stored as built, without the xc3 check that most providers below get.
        this.h = new uy0(module);
        // Providers are wrapped in xc3 unless they already are one.
        id3 factory = new i11(parentComponent.Q, this.h, rootComponent.p0);
        Object marker = xc3.c;
        // The raw id3 local is reused for every factory so one variable can hold each differently
        // typed factory before it lands in its typed field.
        this.i = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new s01(this.a, this.i);
        this.j = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new vu0(rootComponent.q0);
        this.k = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new cv0(this.h);
        this.l = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new uu0(this.h, rootComponent.j, this.l, nv0.a);
        this.m = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new nu0(parentComponent.e_4, this.m);
        this.n = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // cj2.a is passed through a raw id3 cast, as commonProvider is below.
        factory = new su0(this.m, this.k, (id3) cj2.a);
        this.o = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new ru0(this.k, this.n, rootComponent.q, this.o, rootComponent.s);
        this.p = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // ej2.a, held as fj2, is passed as the same id3 to many factories (wu0, gu0, wz0, vz0,
        // p01, q01, o01, h01 and others) throughout the constructor.
        fj2 commonProvider = ej2.a;
        factory = new wu0(this.p, (id3) commonProvider, this.l);
        this.q = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        int setMarker = gd3.c;
        // gd3 takes the single providers first and the set providers second.
        List singles = new ArrayList<>(1);
        List sets = new ArrayList<>(3);
        sets.add(parentComponent.V1);
        sets.add(parentComponent.W1);
        singles.add(this.j);
        sets.add(this.q);
        // The gd3 sets are stored directly, never wrapped; e31 turns r into s.
        this.r = new gd3<>(singles, sets);
        factory = new e31(this.r);
        this.s = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // A shared instance, wrapped the same way as a new factory.
        factory = l51.a;
        this.t = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new g01(this.t, rootComponent.q);
        this.u = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // v and w come from the module and are stored directly; v later feeds gu0, vk1 and as1,
        // while w feeds ah2.
        this.v = new xy0(module);
        this.w = new wy0(module);
        factory = new ah2(rootComponent.R, rootComponent.S, this.h, this.w);
        this.x = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.y = new gv0(viewModule);
        factory = new gu0(parentComponent.e_4, (id3) commonProvider, rootComponent.q, rootComponent.o, this.v, this.h, parentComponent.y1, this.x, this.y, rootComponent.P, parentComponent.A1, rootComponent.k0);
        this.z = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.A = new wz0(this.z, (id3) commonProvider);
        // Example: B gets three singles (parent X1, u, A) and two parent sets (Y1, Z1), and m31
        // turns it into C.
        singles = new ArrayList<>(3);
        sets = new ArrayList<>(2);
        singles.add(parentComponent.X1);
        sets.add(parentComponent.Y1);
        sets.add(parentComponent.Z1);
        singles.add(this.u);
        singles.add(this.A);
        this.B = new gd3<>(singles, sets);
        factory = new m31(this.B);
        this.C = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new vk1(parentComponent.e_4, rootComponent.j0, rootComponent.T, this.v, this.h, rootComponent.R);
        this.D = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new as1(parentComponent.e_4, rootComponent.j0, this.v, this.h, rootComponent.R, rootComponent.p, parentComponent.j);
        this.E = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new p01(this.D, (id3) commonProvider, this.E);
        this.F = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new f01(this.t, rootComponent.q);
        this.G = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.H = new vz0(this.z, (id3) commonProvider);
        singles = new ArrayList<>(5);
        sets = new ArrayList<>(2);
        singles.add(parentComponent.a2);
        singles.add(parentComponent.b2);
        sets.add(parentComponent.c2);
        sets.add(parentComponent.d2);
        singles.add(this.F);
        singles.add(this.G);
        singles.add(this.H);
        this.I = new gd3<>(singles, sets);
        factory = new c21(this.I);
        this.J = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new q01(this.D, (id3) commonProvider, this.E);
        this.K = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new j01(this.t, rootComponent.q);
        this.L = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new n01(this.t, rootComponent.q);
        this.M = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // N is M plus the parent's i2 set; o41 combines it with h into O, which then feeds both
        // bz0 (P, an x21 provider) and cz0 (c0, a d41 provider).
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(parentComponent.i2);
        singles.add(this.M);
        this.N = new gd3<>(singles, sets);
        factory = new o41(this.N, this.h);
        this.O = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.P = new bz0(this.O, (id3) commonProvider);
        this.Q = new yz0(this.z, (id3) commonProvider);
        factory = new tu0(this.p, (id3) commonProvider, this.l);
        this.R = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // S is the x21 set: six singles (parent e2 and f2, then K, L, P, Q) and three sets (parent
        // g2 and h2, then R); w21 turns it into T, which d() reads.
        singles = new ArrayList<>(6);
        sets = new ArrayList<>(3);
        singles.add(parentComponent.e2);
        singles.add(parentComponent.f2);
        sets.add(parentComponent.g2);
        sets.add(parentComponent.h2);
        singles.add(this.K);
        singles.add(this.L);
        singles.add(this.P);
        singles.add(this.Q);
        sets.add(this.R);
        this.S = new gd3<>(singles, sets);
        factory = new w21(this.S);
        this.T = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // U is built from h and root S, and uz0 pairs it with commonProvider to give V.
        factory = new t81(this.h, rootComponent.S);
        this.U = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.V = new uz0(this.U, (id3) commonProvider);
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        // From here on the parent and root are read as this.g and this.f, the same objects as
        // parentComponent and rootComponent.
        sets.add(this.g.j2);
        singles.add(this.V);
        this.W = new gd3<>(singles, sets);
        factory = new r81(this.W);
        this.X = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new r01(this.t, this.f.q);
        this.Y = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        singles = new ArrayList<>(1);
        sets = new ArrayList<>(1);
        sets.add(this.g.k2);
        singles.add(this.Y);
        this.Z = new gd3<>(singles, sets);
        factory = new n81(this.Z);
        this.a0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new k01(this.t, this.f.q);
        this.b0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.c0 = new cz0(this.O, (id3) commonProvider);
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(this.g.s2);
        singles.add(this.b0);
        singles.add(this.c0);
        this.d0 = new gd3<>(singles, sets);
        factory = new c41(this.d0);
        this.e0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // f0 is built from h, T and e0, so it depends on both the x21 set S and the d41 set d0;
        // the view module then turns f0 into the sets g0 and C0 through hv0 and iv0.
        factory = new wx0(this.h, this.T, this.e0);
        this.f0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.g0 = new hv0(viewModule, this.f0);
        factory = new t01(this.a, this.i);
        this.h0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.i0 = new a01(this.z, (id3) commonProvider);
        // j0 has the most members: parent singles l2, m2, n2, r2 and sets o2, p2, q2, plus the
        // view-module set g0 and the singles h0 and i0; q31 builds k0 from it.
        singles = new ArrayList<>(6);
        sets = new ArrayList<>(4);
        singles.add(this.g.l2);
        singles.add(this.g.m2);
        singles.add(this.g.n2);
        sets.add(this.g.o2);
        sets.add(this.g.p2);
        sets.add(this.g.q2);
        singles.add(this.g.r2);
        sets.add(this.g0);
        singles.add(this.h0);
        singles.add(this.i0);
        this.j0 = new gd3<>(singles, sets);
        factory = new q31(this.j0);
        this.k0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // l0 comes from C through az0, and m01 combines it with module a into m0.
        factory = new az0(this.C);
        this.l0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.m0 = new m01(this.a, this.l0);
        factory = new l01(this.t, this.f.q);
        this.n0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(this.g.x2);
        singles.add(this.m0);
        singles.add(this.n0);
        this.o0 = new gd3<>(singles, sets);
        factory = new l41(this.o0);
        this.p0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // An empty singles list with one set: q0 holds only the parent's y2 set, and g91 turns it
        // into r0; nothing is added to the empty list.
        singles = Collections.emptyList();
        sets = new ArrayList<>(1);
        sets.add(this.g.y2);
        this.q0 = new gd3<>(singles, sets);
        factory = new g91(this.q0);
        this.r0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new o01(this.D, (id3) commonProvider, this.E);
        this.s0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // The reverse case: one single (s0) and no sets, so t0 holds only this component's
        // provider.
        singles = new ArrayList<>(1);
        sets = Collections.emptyList();
        singles.add(this.s0);
        this.t0 = new gd3<>(singles, sets);
        factory = new u51(this.t0);
        this.u0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new i01(this.t, this.f.q);
        this.v0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.w0 = new xz0(this.z, (id3) commonProvider);
        singles = new ArrayList<>(2);
        sets = new ArrayList<>(1);
        sets.add(this.g.z2);
        singles.add(this.v0);
        singles.add(this.w0);
        this.x0 = new gd3<>(singles, sets);
        // y0 is stored without the xc3 check; s21 then combines it with A0, commonProvider and
        // root o into B0.
        this.y0 = new r21(this.x0);
        factory = new h01(this.D, (id3) commonProvider, this.E);
        this.z0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        singles = new ArrayList<>(1);
        sets = Collections.emptyList();
        singles.add(this.z0);
        this.A0 = new gd3<>(singles, sets);
        factory = new s21(this.y0, this.A0, (id3) commonProvider, this.f.o);
        this.B0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        this.C0 = new iv0(viewModule, this.f0);
        factory = new xu0(this.p, (id3) commonProvider, this.l);
        this.D0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // E0 has no singles and three sets (parent D2, view-module C0, and D0 from xu0); k81 joins
        // it with g.Q and h to give F0.
        singles = Collections.emptyList();
        sets = new ArrayList<>(3);
        sets.add(this.g.D2);
        sets.add(this.C0);
        sets.add(this.D0);
        this.E0 = new gd3<>(singles, sets);
        factory = new k81(this.g.Q, this.E0, this.h);
        this.F0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // G0 is built from e_4, g.Q, root j, h and root r0, and feeds both H0 (through d01 with d
        // and g.Q) and K0.
        factory = new z11(this.e_4, this.g.Q, this.f.j, this.h, this.f.r0);
        this.G0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        factory = new d01(this.d, this.g.Q, this.G0);
        this.H0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // I0 holds only the parent's E2 set; p51 turns it into J0.
        singles = Collections.emptyList();
        sets = new ArrayList<>(1);
        sets.add(this.g.E2);
        this.I0 = new gd3<>(singles, sets);
        factory = new p51(this.I0);
        this.J0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
        // ui1's seventeen arguments are positional; reordering them would hand each provider to
        // the wrong parameter.
        factory = new ui1(this.J, this.C, this.g.C2, this.p0, this.g.w2, this.f.q, this.F0, this.p, this.H0, this.G0, this.f.P, this.J0, this.f.R, this.f.S, this.f.T, this.f.p, this.a0);
        this.K0 = !(factory instanceof xc3) ? new xc3<>(factory) : factory;
    }

    @Override // e.g.b.c.h.a.ev0
    public final v21 d() {
        return this.T.zzb();
    }
}
