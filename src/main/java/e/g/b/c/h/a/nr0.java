/*
 * Builds one constructor's worth of id3 providers from the tr0 and pr0 parents, the ty0 and the
 * ai1, then serves objects through the overridden accessors. Each provider is made from providers
 * assigned earlier, so the order of assignments is the dependency order. Listeners of one element
 * type are grouped with gd3, and that set is passed to a single provider for the type. Accessors
 * a, b, c, d and i through m each return zzb() of one stored provider, while h and n build new yh1
 * and zy1 objects on every call from current provider values and the ty0 fields.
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

/**
 * Wires the providers of one ad. Most providers are wrapped in an xc3 once,
 * unless they already are one; listener sets are built with gd3 from single
 * providers and providers of sets.
 */
public final class nr0 extends zh1 {
    /**
     * The constructor reads many provider fields from g and h (g.q, h.e_4, h.R and so on) and
     * passes them straight into the new providers.
     */
    public final tr0 g;
    public final pr0 h;
    /**
     * a, b, e_4 and f are created by the constructor with no arguments, unlike c and d, which come
     * from its parameters; a is shared by k, l0 and t0, and b is used only by u.
     */
    public final e01 a;
    public final aj1 b;
    public final ty0 c;
    public final ai1 d;
    public final c01 e_4;
    public final y11 f;
    /**
     * i wraps c and is the most widely used input; it is assigned directly, without the xc3 check,
     * so every provider that takes this.i receives that same uy0 object.
     */
    public final id3<zf2> i;
    /**
     * j is a raw id3, so the compiler does not check its element type; k and l0 both take it
     * together with a.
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
    /**
     * From here the fields come in families keyed by one element type: single h81 providers, a Set
     * of them assembled by gd3, and one provider built from that set. For x21, H, I, M, N and O
     * feed P, and then Q = w21(P).
     */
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
    public final id3<vh1> S0;
    public final id3<h81<d20>> T0;
    public final id3<Set<h81<d20>>> U0;
    public final id3<x81> V0;
    public final id3<Set<h81<mi>>> W0;
    public final id3<Set<h81<mi>>> X0;
    public final id3<j81> Y0;
    public final id3<df0> Z0;
    public final id3<zzb> a1;
    public final id3<h81<q51>> b1;
    public final id3<Set<h81<q51>>> c1;
    public final id3<o51> d1;
    public final id3<si1> e1;
    public final id3<fy1> f1;

    /**
     * Every assignment must come after the fields it reads: reading this.x before its assignment
     * yields null, and that null would be stored inside the new provider. A null g or h throws a
     * NullPointerException at the first provider, which reads h.R and g.p0.
     */
    public nr0(tr0 g, pr0 h, ty0 c, ai1 d) {
        this.g = g;
        this.h = h;
        this.a = new e01();
        this.b = new aj1();
        this.c = c;
        this.d = d;
        this.e_4 = new c01();
        this.f = new y11();
        this.i = new uy0(c);
        id3 provider;
        List providers;
        List setProviders;
        provider = new i11(h.R, this.i, g.p0);
        // static reads kept only for class initialisation
        Object providerMarker = xc3.c;
        // The instanceof check reuses a provider that is already an xc3 and wraps any other. The
        // same two-line pattern repeats for every wrapped field below, and fields assigned without
        // it keep the bare provider.
        this.j = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new s01(this.a, this.j);
        this.k = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new vu0(g.q0);
        this.l = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new cv0(this.i);
        this.m = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new uu0(this.i, g.j, this.m, h.c0);
        this.n = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new nu0(h.e_4, this.n);
        this.o = provider instanceof xc3 ? provider : new xc3<>(provider);
        // cj2.a is cast to the raw id3 type, so a value that is not an id3 would fail here with a
        // ClassCastException during construction.
        provider = new su0(this.n, this.l, (id3) cj2.a);
        this.p = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new ru0(this.l, this.o, g.q, this.p, g.s);
        this.q = provider instanceof xc3 ? provider : new xc3<>(provider);
        // ej2.a is read once into sharedProvider and then passed to many providers below, so all
        // of them receive the same object.
        id3 sharedProvider = (id3) ej2.a;
        // wu0, tu0, yu0 and xu0 take the same three inputs (q, sharedProvider, m) but feed four
        // different sets: r goes to v, O to P, v0 to x0 and W0 to X0.
        provider = new wu0(this.q, sharedProvider, this.m);
        this.r = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.s = new ba1(d);
        this.t = new zi1(this.s);
        this.u = new bj1(this.b, this.t);
        int setMarker = gd3.c;
        // For gd3, the first list holds providers of single elements and the second holds
        // providers of whole sets. The ArrayList sizes match the entries added (2 and 3 here), and
        // going past them only grows the list. The add calls are interleaved, but each list keeps
        // its own order.
        providers = new ArrayList<>(2);
        setProviders = new ArrayList<>(3);
        setProviders.add(h.i2);
        setProviders.add(h.j2);
        providers.add(this.k);
        setProviders.add(this.r);
        providers.add(this.u);
        // v combines h.i2, h.j2 and r as set sources with k and u as single entries; e31 turns it
        // into w, which both a() and h() read.
        this.v = new gd3<>(providers, setProviders);
        provider = new e31(this.v);
        this.w = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = l51.a;
        // l51.a goes through the same wrap check; x then feeds y, I, J, a0, i0, u0 and F0, each
        // paired with g.q.
        this.x = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new g01(this.x, g.q);
        this.y = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.z = new xy0(c);
        this.A = new wy0(c);
        provider = new ah2(g.R, g.S, this.i, this.A);
        this.B = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.C = new z91(d);
        // gu0 takes twelve inputs, including B and C built just above. D then feeds E, N, b0, m0
        // and G0 together with sharedProvider, and each of those is left unwrapped.
        provider = new gu0(h.e_4, sharedProvider, g.q, g.o, this.z, this.i, h.A1, this.B, this.C, g.P, h.K1, g.k0);
        this.D = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.E = new wz0(this.D, sharedProvider);
        provider = new vk1(h.e_4, g.j0, g.T, this.z, this.i, g.R);
        this.F = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new as1(h.e_4, g.j0, this.z, this.i, g.R, g.p, h.l);
        this.G = provider instanceof xc3 ? provider : new xc3<>(provider);
        // F and G feed four providers with the same argument list (F, sharedProvider, G): H here,
        // then Z, B0 and K0, one for each listener type.
        provider = new q01(this.F, sharedProvider, this.G);
        this.H = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new j01(this.x, g.q);
        this.I = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new n01(this.x, g.q);
        this.J = provider instanceof xc3 ? provider : new xc3<>(provider);
        // With one entry of each kind, the p41 set is h.t2 plus J; L then reads that set along
        // with i, and M builds on L for the x21 family.
        providers = new ArrayList<>(1);
        setProviders = new ArrayList<>(1);
        setProviders.add(h.t2);
        providers.add(this.J);
        this.K = new gd3<>(providers, setProviders);
        provider = new o41(this.K, this.i);
        this.L = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.M = new bz0(this.L, sharedProvider);
        this.N = new yz0(this.D, sharedProvider);
        provider = new tu0(this.q, sharedProvider, this.m);
        this.O = provider instanceof xc3 ? provider : new xc3<>(provider);
        // Six single providers (h.p2, h.q2, H, I, M, N) and three set providers (h.r2, h.s2, O)
        // make up P, the largest x21 set; Q and then R are built on it.
        providers = new ArrayList<>(6);
        setProviders = new ArrayList<>(3);
        providers.add(h.p2);
        providers.add(h.q2);
        setProviders.add(h.r2);
        setProviders.add(h.s2);
        providers.add(this.H);
        providers.add(this.I);
        providers.add(this.M);
        providers.add(this.N);
        setProviders.add(this.O);
        this.P = new gd3<>(providers, setProviders);
        provider = new w21(this.P);
        this.Q = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new f11(this.Q, this.i, g.o, sharedProvider);
        this.R = provider instanceof xc3 ? provider : new xc3<>(provider);
        // R reaches three sets through d: S for d21 here, C0 for v51 and H0 for t21, so changing
        // f11's inputs affects all three.
        this.S = new u91(d, this.R);
        this.T = new v91(d, h.e_4, h.j);
        this.U = new o91(d);
        provider = new sa1(this.T, h.e_4, g.G, this.U, h.k);
        this.V = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.W = new w91(d, this.V, sharedProvider);
        // X must be built after S and W, and Y after X. Y in turn feeds s0, S0, e1 and f1, so this
        // block fixes the order for much of the rest of the constructor.
        providers = new ArrayList<>(5);
        setProviders = new ArrayList<>(3);
        providers.add(h.k2);
        setProviders.add(h.l2);
        setProviders.add(h.m2);
        providers.add(h.o2);
        providers.add(this.y);
        providers.add(this.E);
        setProviders.add(this.S);
        providers.add(this.W);
        this.X = new gd3<>(providers, setProviders);
        provider = new m31(this.X);
        this.Y = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new p01(this.F, sharedProvider, this.G);
        this.Z = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new f01(this.x, g.q);
        this.a0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.b0 = new vz0(this.D, sharedProvider);
        providers = new ArrayList<>(5);
        setProviders = new ArrayList<>(2);
        providers.add(h.u2);
        providers.add(h.v2);
        setProviders.add(h.w2);
        setProviders.add(h.x2);
        providers.add(this.Z);
        providers.add(this.a0);
        providers.add(this.b0);
        this.c0 = new gd3<>(providers, setProviders);
        provider = new c21(this.c0);
        this.d0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new t81(this.i, g.S);
        this.e0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.f0 = new uz0(this.e0, sharedProvider);
        providers = new ArrayList<>(1);
        setProviders = new ArrayList<>(1);
        setProviders.add(h.y2);
        providers.add(this.f0);
        this.g0 = new gd3<>(providers, setProviders);
        provider = new r81(this.g0);
        this.h0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new r01(this.x, g.q);
        this.i0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        providers = new ArrayList<>(1);
        setProviders = new ArrayList<>(1);
        setProviders.add(h.z2);
        providers.add(this.i0);
        this.j0 = new gd3<>(providers, setProviders);
        provider = new n81(this.j0);
        this.k0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new t01(this.a, this.j);
        this.l0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.m0 = new a01(this.D, sharedProvider);
        provider = new oa1(h.e_4, this.s, this.i, g.j, h.k);
        this.n0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.o0 = new r91(d, this.n0);
        this.p0 = new q91(d, h.R, g.j, this.i, h.j);
        // Eight single providers and three set providers build q0 for r31; l0, m0, o0 and p0 are
        // created just above and must precede this block.
        providers = new ArrayList<>(8);
        setProviders = new ArrayList<>(3);
        providers.add(h.A2);
        providers.add(h.B2);
        providers.add(h.C2);
        setProviders.add(h.D2);
        setProviders.add(h.E2);
        setProviders.add(h.F2);
        providers.add(h.G2);
        providers.add(this.l0);
        providers.add(this.m0);
        providers.add(this.o0);
        providers.add(this.p0);
        this.q0 = new gd3<>(providers, setProviders);
        provider = new q31(this.q0);
        this.r0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // s0 builds on Y through az0 and goes into t0, so the zzo set x0 and its provider y0
        // depend indirectly on the d21 set X.
        provider = new az0(this.Y);
        this.s0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.t0 = new m01(this.a, this.s0);
        provider = new l01(this.x, g.q);
        this.u0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new yu0(this.q, sharedProvider, this.m);
        this.v0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.w0 = new s91(d, this.n0);
        providers = new ArrayList<>(3);
        setProviders = new ArrayList<>(2);
        setProviders.add(h.L2);
        providers.add(this.t0);
        providers.add(this.u0);
        setProviders.add(this.v0);
        providers.add(this.w0);
        this.x0 = new gd3<>(providers, setProviders);
        provider = new l41(this.x0);
        this.y0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // Collections.emptyList() is used where a set has no single providers. It cannot be added
        // to, so adding an entry here means replacing it with an ArrayList.
        providers = Collections.emptyList();
        setProviders = new ArrayList<>(1);
        setProviders.add(h.M2);
        this.z0 = new gd3<>(providers, setProviders);
        provider = new g91(this.z0);
        this.A0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new o01(this.F, sharedProvider, this.G);
        this.B0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.C0 = new p91(d, this.R);
        providers = new ArrayList<>(1);
        setProviders = new ArrayList<>(1);
        providers.add(this.B0);
        setProviders.add(this.C0);
        // D0 holds one entry of each kind, B0 and C0, and E0 built from it is one of the inputs
        // shared by n() and f1.
        this.D0 = new gd3<>(providers, setProviders);
        provider = new u51(this.D0);
        this.E0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new i01(this.x, g.q);
        this.F0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.G0 = new xz0(this.D, sharedProvider);
        this.H0 = new n91(d, this.R);
        providers = new ArrayList<>(2);
        setProviders = new ArrayList<>(2);
        setProviders.add(h.N2);
        providers.add(this.F0);
        providers.add(this.G0);
        setProviders.add(this.H0);
        this.I0 = new gd3<>(providers, setProviders);
        // J0 is stored without the wrap check. M0 combines it with L0 (the set holding only K0),
        // sharedProvider and g.o.
        this.J0 = new r21(this.I0);
        provider = new h01(this.F, sharedProvider, this.G);
        this.K0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        providers = new ArrayList<>(1);
        setProviders = Collections.emptyList();
        providers.add(this.K0);
        this.L0 = new gd3<>(providers, setProviders);
        provider = new s21(this.J0, this.L0, sharedProvider, g.o);
        this.M0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // N0 is built from w, and the chain N0, O0, P0, Q0 ends in R0, which pairs the zzo
        // provider y0 with Q0 and backs j().
        provider = new qa1(this.w);
        this.N0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.O0 = new x91(this.N0);
        providers = Collections.emptyList();
        setProviders = new ArrayList<>(1);
        setProviders.add(this.O0);
        this.P0 = new gd3<>(providers, setProviders);
        provider = new g81(this.P0);
        this.Q0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new da1(this.y0, this.Q0);
        this.R0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new wh1(this.Y, this.i);
        this.S0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.T0 = new t91(d, this.S0);
        providers = new ArrayList<>(1);
        setProviders = Collections.emptyList();
        providers.add(this.T0);
        this.U0 = new gd3<>(providers, setProviders);
        provider = new y81(this.U0);
        this.V0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new xu0(this.q, sharedProvider, this.m);
        this.W0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        providers = Collections.emptyList();
        setProviders = new ArrayList<>(2);
        setProviders.add(h.R2);
        setProviders.add(this.W0);
        this.X0 = new gd3<>(providers, setProviders);
        // Y0 needs X0, whose only entries are the set providers h.R2 and W0, plus h.R and i.
        provider = new k81(h.R, this.X0, this.i);
        this.Y0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // Z0 must come first because a1 takes it along with e_4 and h.R; both then go into e1.
        provider = new z11(this.f, h.R, g.j, this.i, g.r0);
        this.Z0 = provider instanceof xc3 ? provider : new xc3<>(provider);
        provider = new d01(this.e_4, h.R, this.Z0);
        this.a1 = provider instanceof xc3 ? provider : new xc3<>(provider);
        this.b1 = new y91(d, g.q);
        providers = new ArrayList<>(1);
        setProviders = new ArrayList<>(1);
        setProviders.add(h.S2);
        providers.add(this.b1);
        this.c1 = new gd3<>(providers, setProviders);
        provider = new p51(this.c1);
        this.d1 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // ui1 receives seventeen inputs by position; reordering them would pass the wrong
        // providers unless ui1 changes too. e1 backs l().
        provider = new ui1(this.d0, this.Y, h.Q2, this.y0, h.K2, g.q, this.Y0, this.q, this.a1, this.Z0, g.P,
                this.d1, g.R, g.S, g.T, g.p, this.k0);
        this.e1 = provider instanceof xc3 ? provider : new xc3<>(provider);
        // gy1 takes the same eleven inputs, in the same order, that n() passes to zy1, so the two
        // stay in step only if both lists change together. f1 backs m().
        provider = new gy1(this.d0, this.k0, this.Q, this.Y, this.r0, this.M0, h.K2, this.A0, this.y0, this.V0,
                this.E0);
        this.f1 = provider instanceof xc3 ? provider : new xc3<>(provider);
    }

    /**
     * Builds a new yh1 on every call: it gathers a dy0 from the ty0 fields and several provider
     * values, adds an x71 of event listeners, and appends five more values. The requireNonNull
     * checks throw a NullPointerException with the shown message when c.a, c.b or the host's a
     * field is null; c.b is read and checked three times, once for each consumer.
     */
    @Override
    public final yh1 h() {
        lg2 request = this.c.a;
        Objects.requireNonNull(request, "Cannot return null from a non-@Nullable @Provides method");
        zf2 requestSource = this.c.b;
        Objects.requireNonNull(requestSource, "Cannot return null from a non-@Nullable @Provides method");
        // w and r0 are read through zzb() on each call, unlike request, which is the c.a field
        // itself.
        d31 signal = this.w.zzb();
        p31 pageState = this.r0.zzb();
        od2 sharedDependency = this.h.b.o;
        zf2 eventRequestSource = this.c.b;
        Objects.requireNonNull(eventRequestSource, "Cannot return null from a non-@Nullable @Provides method");
        String requestString = this.c.c;
        ku1 eventTracker = this.h.x1.zzb();
        // c.a() is a method call on c, separate from the field c.a read above; its result goes
        // into the w11 together with c.b, c.c and the tracker from h.x1.
        dg2 requestDetails = this.c.a();
        w11 eventInfo = new w11(eventRequestSource, requestString, eventTracker, requestDetails);
        k51 state = this.x.zzb();
        int builderMarker = xs2.n;
        // The builder starts from h.b.g and then receives one h81 built from the h.y listener and
        // executor hi0.a; its result is wrapped in t31 as the last dy0 argument.
        ws2 builder = new ws2<>(2);
        builder.e(this.h.b.g);
        on1 listener = this.h.y.zzb();
        dw2 executor = hi0.a;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        builder.d(new h81<>(listener, executor));
        xs2 listeners = builder.f();
        t31 listenerSet = new t31(listeners);
        dy0 coreDependencies = new dy0(request, requestSource, signal, pageState, sharedDependency, eventInfo, state,
                listenerSet);
        Context context = this.h.R.zzb();
        // Assigning this.d to an m91 compiles only because ai1 is assignable to m91; that object's
        // b and a fields supply the session and host config.
        m91 host = this.d;
        on0 session = host.b;
        ma1 hostConfig = host.a;
        Objects.requireNonNull(hostConfig, "Cannot return null from a non-@Nullable @Provides method");
        ws2 eventBuilder = new ws2<>(2);
        ai1 hostModule = this.d;
        e11 adEvent = this.R.zzb();
        Objects.requireNonNull(hostModule);
        // Event listeners use hi0.f, while the dy0 listener above uses hi0.a; both the R value and
        // the V bid are paired with this same executor.
        dw2 eventExecutor = hi0.f;
        // Collections.singleton yields an immutable one-element set holding the R value; the V
        // value is added after it as a single entry.
        Set adEventSet = Collections.singleton(new h81<>(adEvent, eventExecutor));
        Objects.requireNonNull(adEventSet, "Cannot return null from a non-@Nullable @Provides method");
        eventBuilder.e(adEventSet);
        ra1 bid = this.V.zzb();
        eventBuilder.d(new h81<>(bid, eventExecutor));
        xs2 eventListeners = eventBuilder.f();
        x71 eventListenerSet = new x71(eventListeners);
        // M0, h.Q2 and s0 are read here on each call, so yh1 receives the providers' results at
        // call time.
        q21 gestureState = this.M0.zzb();
        x31 sharedState = this.h.Q2.zzb();
        zy0 configState = this.s0.zzb();
        zf2 resultRequestSource = this.c.b;
        Objects.requireNonNull(resultRequestSource, "Cannot return null from a non-@Nullable @Provides method");
        // The last argument comes from g.v0, the only value in this method taken from g.
        eo2 appDependency = this.g.v0.zzb();
        return new yh1(coreDependencies, context, session, hostConfig, eventListenerSet, gestureState, sharedState,
                configState, resultRequestSource, appDependency);
    }

    /**
     * Creates a new zy1 on every call from eleven provider values read at call time; m() instead
     * returns f1's result, which is built from the same eleven providers through gy1.
     */
    @Override
    public final zy1 n() {
        return new zy1(this.d0.zzb(), this.k0.zzb(), this.Q.zzb(), this.Y.zzb(), this.r0.zzb(), this.M0.zzb(),
                this.h.K2.zzb(), this.A0.zzb(), this.y0.zzb(), this.V0.zzb(), this.E0.zzb());
    }

    /**
     * a() through m() each return one provider's zzb() result. Method c() returns d0 and d()
     * returns Q; they are unrelated to the fields c and d with the same names.
     */
    @Override
    public final d31 a() {
        return this.w.zzb();
    }

    @Override
    public final l31 b() {
        return this.Y.zzb();
    }

    @Override
    public final b21 c() {
        return this.d0.zzb();
    }

    @Override
    public final v21 d() {
        return this.Q.zzb();
    }

    @Override
    public final k41 i() {
        return this.y0.zzb();
    }

    @Override
    public final ca1 j() {
        // j() reads R0, whose value depends on both y0 and Q0 rather than on a single set.
        return this.R0.zzb();
    }

    @Override
    public final x81 k() {
        return this.V0.zzb();
    }

    @Override
    public final si1 l() {
        // l() reads e1, which was built from seventeen inputs, including d0, Y, y0 and k0.
        return this.e1.zzb();
    }

    @Override
    public final fy1 m() {
        return this.f1.zzb();
    }
}
