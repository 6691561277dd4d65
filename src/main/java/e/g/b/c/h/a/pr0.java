/*
 * Builds a provider graph for one child scope of a parent tr0 and serves objects from it through
 * the overridden methods. The constructor is the only place state is set. It reads providers from
 * the parent's fields, joins them with the module arguments and stores each result in a final
 * field. Later fields take earlier ones as inputs, so the order of the assignments matters. Many
 * providers pass through an instanceof xc3 check and are wrapped when they are not already xc3.
 * Sets are assembled in gd3 from lists of single providers and set providers, and maps in cd3 are
 * keyed by ck2 values or strings. After construction a() and b() call zzb() on two of these
 * fields, p() and j() read the stored modules, and c() creates an nr0 tied to both the parent and
 * this instance.
 */
package e.g.b.c.h.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each id3 field below holds a provider built once in the constructor and never reassigned; the
 * fields are public and final, so other code in the package can read any node of the graph
 * directly.
 */
public final class pr0 extends ci1 {
    /**
     * Field initializers run before the constructor body, so d already refers to this instance
     * when the constructor passes it to ad3.a for B1; c() also hands d to each new nr0.
     */
    public final pr0 d = this;
    /**
     * Parent component; the constructor reads its provider fields and static accessors, and c()
     * passes it on to nr0.
     */
    public final tr0 c;
    /**
     * Config module kept for j(), which calls u11.b on it each time instead of reading the u11
     * provider stored in field j.
     */
    public final p11 a;
    /**
     * Event module kept so p() can return its field o directly.
     */
    public final n61 b;
    public final id3<Context> e_4;
    public final id3<lh0> f;
    public final id3<lh2> g;
    /**
     * Built from requestListenerModule and g; it is the first single provider in the set S0 that
     * feeds T0.
     */
    public final id3<h81<g21>> h;
    public final id3<String> i;
    public final id3<qg2> j;
    public final id3<ql> k;
    public final id3<String> l;
    public final id3<ll> m;
    public final id3<wd2> n;
    public final id3<fk1> o;
    public final id3<h81<g21>> p;
    public final id3<gl1> q;
    public final id3<wk1> r;
    public final id3<sk2> s;
    public final id3<cs1> t;
    public final id3<h81<g21>> u;
    public final id3<im1> v;
    public final id3<Set<h81<g21>>> w;
    public final id3<Set<h81<g21>>> x;
    public final id3<on1> y;
    public final id3<h81<g21>> z;
    public final id3<rk1> A;
    public final id3<rk1> B;
    /**
     * Two-entry map keyed by ck2.SIGNALS and ck2.RENDERER, paired with the wrapped vj1 and xj1
     * singletons.
     */
    public final id3<Map<ck2, rk1>> C;
    public final id3<sk1> D;
    public final id3<Set<h81<jk2>>> E;
    /**
     * Raw id3 with no type argument; it holds a gd3 whose only element is el1.a, with no set
     * providers.
     */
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
    public final id3<bh0> W;
    public final id3<sz0> X;
    public final id3<String> Y;
    public final id3<y32> Z;
    public final id3<x22> a0;
    public final id3<p22> b0;
    public final id3<String> c0;
    public final id3<Set<String>> d0;
    public final id3<k62> e0;
    public final id3<f32> f0;
    public final id3<a52> g0;
    public final id3 h0;
    public final id3<Bundle> i0;
    public final id3<s62> j0;
    public final id3<x42> k0;
    public final id3<p62> l0;
    public final id3<y72> m0;
    public final id3<m32> n0;
    public final id3<b42> o0;
    public final id3<cw2<String>> p0;
    public final id3<u22> q0;
    public final id3<u72> r0;
    public final id3<r82> s0;
    public final id3<v52> t0;
    public final id3<q72> u0;
    public final id3<e52> v0;
    public final id3<z52> w0;
    public final id3<r32> x0;
    public final id3<b02> y0;
    public final id3<e72> z0;
    public final id3<c82> A0;
    public final id3<ad2> B0;
    public final id3<k42> C0;
    public final id3<String> D0;
    public final id3<v62> E0;
    public final id3<p42> F0;
    public final id3<r52> G0;
    public final id3<m72> H0;
    public final id3<j52> I0;
    public final id3<u32> J0;
    /**
     * Set of exactly 32 single providers with no set providers; k82 takes it as its input to
     * produce L0.
     */
    public final id3<Set<f82<? extends e82<Bundle>>>> K0;
    public final id3<j82<Bundle>> L0;
    public final id3<k11> M0;
    public final id3<os1> N0;
    public final id3<ss1> O0;
    public final id3<et1> P0;
    public final id3<us1> Q0;
    public final id3<h81<g21>> R0;
    public final id3<Set<h81<g21>>> S0;
    /**
     * Read by b(); it also feeds T1, so the ad-listener set S0 reaches both paths.
     */
    public final id3<f21> T0;
    public final id3<h81<y41>> U0;
    public final id3<h81<y41>> V0;
    public final id3<u01> W0;
    public final id3<h81<y41>> X0;
    public final id3<h81<y41>> Y0;
    public final id3<Set<h81<y41>>> Z0;
    public final id3<Set<h81<y41>>> a1;
    public final id3<h81<y41>> b1;
    public final id3 c1;
    public final id3<h81<y41>> d1;
    public final id3<Set<h81<y41>>> e1;
    public final id3<w41> f1;
    public final id3<h81<d51>> g1;
    public final id3<Set<h81<d51>>> h1;
    public final id3<a51> i1;
    public final id3<up1> j1;
    public final id3 k1;
    public final id3<Map<String, ct0>> l1;
    public final id3<rt0> m1;
    public final id3<nt0> n1;
    public final id3<dt0> o1;
    public final id3<ft0> p1;
    public final id3<lt0> q1;
    public final id3<ht0> r1;
    public final id3<tt0> s1;
    public final id3<jt0> t1;
    public final id3<Map<String, bt0>> u1;
    public final id3<zs0> v1;
    public final id3<sx1> w1;
    public final id3<ku1> x1;
    public final id3<rx1> y1;
    public final id3<mg2> z1;
    public final id3<il2> A1;
    /**
     * Provider of this instance, built from d; C1, E1, H1 and N1 take it as an input.
     */
    public final id3<ci1> B1;
    public final id3<vy1> C1;
    public final id3<fz1<yh1, eh2, cw1>> D1;
    public final id3<zx1> E1;
    public final id3<fz1<yh1, eh2, bw1>> F1;
    public final id3<fu1<yh1>> G1;
    public final id3<dy1> H1;
    public final id3<xy1> I1;
    public final id3<fu1<yh1>> J1;
    public final id3<gw> K1;
    public final id3<s41> L1;
    public final id3<ti1> M1;
    public final id3<py1> N1;
    public final id3<o11> O1;
    public final id3<n61> P1;
    public final id3<ox1> Q1;
    /**
     * Four renderer providers keyed by string, wrapped through iy0 into S1.
     */
    public final id3<Map<String, fu1<yh1>>> R1;
    public final id3<gy0<yh1>> S1;
    public final id3<wx1<yh1>> T1;
    public final id3<h81<i61>> U1;
    public final id3<h81<i61>> V1;
    public final id3<Set<h81<i61>>> W1;
    public final id3<g61> X1;
    public final id3<lg2> Y1;
    public final id3<gq1> Z1;
    public final id3<rr1> a2;
    public final id3<zq1> b2;
    public final id3<xp1> c2;
    public final id3<po1> d2;
    public final id3<op1> e2;
    /**
     * Map from string to oq1 providers, built by ed3 with a single entry, e2.
     */
    public final id3<Map<String, id3<oq1>>> f2;
    public final id3<mq1> g2;
    /**
     * Read by a(); it is built last among the nodes it depends on, because it takes twelve of them
     * as inputs.
     */
    public final id3<iz0<yh1>> h2;
    public final id3<Set<h81<y21>>> i2;
    public final id3<Set<h81<y21>>> j2;
    public final id3<h81<d21>> k2;
    public final id3<Set<h81<d21>>> l2;
    public final id3<Set<h81<d21>>> m2;
    public final id3<a81> n2;
    public final id3<h81<d21>> o2;
    public final id3<h81<x21>> p2;
    public final id3<h81<x21>> q2;
    public final id3<Set<h81<x21>>> r2;
    public final id3<Set<h81<x21>>> s2;
    public final id3<Set<h81<p41>>> t2;
    public final id3<h81<ap>> u2;
    public final id3<h81<ap>> v2;
    public final id3<Set<h81<ap>>> w2;
    public final id3<Set<h81<ap>>> x2;
    public final id3<Set<h81<s81>>> y2;
    public final id3<Set<h81<o81>>> z2;
    public final id3<h81<r31>> A2;
    public final id3<h81<r31>> B2;
    public final id3<h81<r31>> C2;
    public final id3<Set<h81<r31>>> D2;
    public final id3<Set<h81<r31>>> E2;
    public final id3<Set<h81<r31>>> F2;
    public final id3<h81<r31>> G2;
    public final id3<Set<h81<ea>>> H2;
    public final id3<Set<h81<ea>>> I2;
    public final id3<Set<h81<ea>>> J2;
    public final id3<x51> K2;
    public final id3<Set<h81<zzo>>> L2;
    public final id3<Set<h81<VideoController.VideoLifecycleCallbacks>>> M2;
    public final id3<Set<h81<t21>>> N2;
    public final id3<Set<h81<un2>>> O2;
    public final id3<Set<h81<un2>>> P2;
    public final id3<x31> Q2;
    public final id3<Set<h81<mi>>> R2;
    public final id3<Set<h81<q51>>> S2;

    // Wires all providers; factories not already of type xc3 are wrapped in one.
    public pr0(tr0 parent, kz0 adListenerModule, jh2 requestListenerModule, w01 loadListenerModule, xl1 viewListenerModule, n61 eventModule, p11 configModule, nh2 contextModule, lg2 optionalConfig, wd2 requestConfig, ad2 signalConfig) {
        // The parent is also read as this.c further down; both names refer to the same object
        // because this assignment comes first.
        this.c = parent;
        this.a = configModule;
        this.b = eventModule;
        id3<Context> parentContext = parent.i;
        // Combines contextModule with the parent's Context provider; e_4 is an input to many later
        // factories, so it has to be set before them.
        e_4 = new ph2(contextModule, parentContext);
        id3<hh0> parentState = parent.Z;
        f = new qh2(contextModule, parentState);
        id3 contextStateFactory = new mh2(e_4, f);
        Object uninitialized = xc3.c;
        // The ternary leaves a provider that is already xc3 as it is and wraps any other, so no
        // provider is wrapped twice; the same check repeats for most wrapped fields below.
        g = !(contextStateFactory instanceof xc3) ? new xc3<>(contextStateFactory) : contextStateFactory;
        // Not wrapped; it is read only as an element of S0 further down.
        h = new kh2(requestListenerModule, g);
        this.i = new dp1(e_4);
        // Built from the config module alone; j is shared by the loader, signal, tracker and
        // renderer factories, so all of them see the same config source.
        this.j = new u11(configModule);
        k = new fi1(this.j);
        id3 stringSingleton = fp1.a;
        l = !(stringSingleton instanceof xc3) ? new xc3<>(stringSingleton) : stringSingleton;
        id3<Context> loaderContext = parent.i;
        id3<ai0> loaderService = parent.j;
        // oj1 needs i, k and l, so those three must be built before it; the result m is later
        // shared by gk1, tk1 and vi1.
        id3 loaderFactory = new oj1(loaderContext, this.i, loaderService, k, l);
        m = !(loaderFactory instanceof xc3) ? new xc3<>(loaderFactory) : loaderFactory;
        // The requestConfig instance passes through ad3.b to become a provider; n is then shared
        // by gk1 and z72.
        n = ad3.b(requestConfig);
        id3 requestLoaderFactory = new gk1(m, n);
        this.o = !(requestLoaderFactory instanceof xc3) ? new xc3<>(requestLoaderFactory) : requestLoaderFactory;
        // One static executor provider, ej2.a; it is handed to most listener and signal factories,
        // sometimes after a cast to raw id3.
        fj2 executorProvider = ej2.a;
        id3 loaderListenerFactory = new qj1(this.o, (id3) executorProvider);
        this.p = !(loaderListenerFactory instanceof xc3) ? new xc3<>(loaderListenerFactory) : loaderListenerFactory;
        id3<pl1> parentTracker = parent.z;
        id3 trackerFactory = new hl1(parentTracker, f);
        this.q = !(trackerFactory instanceof xc3) ? new xc3<>(trackerFactory) : trackerFactory;
        id3<pl1> sharedTracker = parent.z;
        // Both q and this factory read the same parent field z, so the tracker chain q and then r
        // sees one parent source twice.
        id3 trackerCacheFactory = new xk1(this.q, sharedTracker);
        this.r = !(trackerCacheFactory instanceof xc3) ? new xc3<>(trackerCacheFactory) : trackerCacheFactory;
        id3 signalStringFactory = new hp1(l);
        this.s = !(signalStringFactory instanceof xc3) ? new xc3<>(signalStringFactory) : signalStringFactory;
        id3<tk2> parentRecorder = parent.p;
        // s comes from l through hp1, so t indirectly depends on the wrapped fp1 singleton as well
        // as the parent's p and f.
        id3 sessionFactory = new ds1(this.s, parentRecorder, f);
        this.t = !(sessionFactory instanceof xc3) ? new xc3<>(sessionFactory) : sessionFactory;
        id3 trackerListenerFactory = new al1(this.r, (id3) executorProvider, this.t);
        this.u = !(trackerListenerFactory instanceof xc3) ? new xc3<>(trackerListenerFactory) : trackerListenerFactory;
        id3<vl1> parentView = parent.a0;
        id3<jp0> parentWebView = parent.O;
        id3 viewFactory = new jm1(parentView, parentWebView);
        this.v = !(viewFactory instanceof xc3) ? new xc3<>(viewFactory) : viewFactory;
        // Not wrapped; w is later listed as a set provider of S0, alongside x from the event
        // module.
        this.w = new zl1(viewListenerModule, this.v, (id3) executorProvider);
        x = new u61(eventModule);
        id3<bo1> parentDispatcher = parent.M;
        id3 dispatchFactory = new sn1(parentDispatcher, this.j);
        this.y = !(dispatchFactory instanceof xc3) ? new xc3<>(dispatchFactory) : dispatchFactory;
        this.z = new rn1(this.y, (id3) executorProvider);
        id3 signalsTypeSingleton = vj1.a;
        A = !(signalsTypeSingleton instanceof xc3) ? new xc3<>(signalsTypeSingleton) : signalsTypeSingleton;
        id3 rendererTypeSingleton = xj1.a;
        B = !(rendererTypeSingleton instanceof xc3) ? new xc3<>(rendererTypeSingleton) : rendererTypeSingleton;
        int mapFactoryMarker = cd3.b;
        id3<qg2> sharedConfig = this.j;
        // A LinkedHashMap keeps the insertion order SIGNALS then RENDERER; its initial capacity
        // comes from l63.y0(2).
        LinkedHashMap rendererMap = new LinkedHashMap<>(l63.y0(2));
        rendererMap.put(ck2.SIGNALS, A);
        rendererMap.put(ck2.RENDERER, B);
        C = new cd3<>(rendererMap);
        // Joins the loader m with the two-entry map C; zj1 then wraps the result with the executor
        // into the set provider E.
        D = new tk1(m, C);
        id3 rendererSetFactory = new zj1((id3) executorProvider, D);
        E = !(rendererSetFactory instanceof xc3) ? new xc3<>(rendererSetFactory) : rendererSetFactory;
        int setFactoryMarker = gd3.c;
        ArrayList extraSources = new ArrayList<>(1);
        List emptyExtraCollections = Collections.emptyList();
        extraSources.add(el1.a);
        // The first list passed to gd3 holds single providers and the second holds set providers;
        // here there is one single provider and no set providers.
        F = new gd3<>(extraSources, emptyExtraCollections);
        id3<e.g.b.c.e.o.c_2> parentClock = parent.s;
        id3 extraFactory = new ol1(this.q, F, parentClock);
        G = !(extraFactory instanceof xc3) ? new xc3<>(extraFactory) : extraFactory;
        ArrayList eventSources = new ArrayList<>(1);
        List emptyEventCollections = Collections.emptyList();
        eventSources.add(gs1.a);
        H = new gd3<>(eventSources, emptyEventCollections);
        id3 eventHubFactory = new ks1(H, this.s);
        I = !(eventHubFactory instanceof xc3) ? new xc3<>(eventHubFactory) : eventHubFactory;
        // J combines the G tracker chain with the event hub I, and both are built on providers set
        // earlier, so moving this line up would read unassigned fields.
        id3 eventListenerFactory = new dl1(G, (id3) executorProvider, I);
        J = !(eventListenerFactory instanceof xc3) ? new xc3<>(eventListenerFactory) : eventListenerFactory;
        K = new hm1(viewListenerModule, this.v, (id3) executorProvider);
        id3 hubSingleton = xs1.a;
        L = !(hubSingleton instanceof xc3) ? new xc3<>(hubSingleton) : hubSingleton;
        M = new at1(L);
        id3 hubListenerFactory = new ns1(M, (id3) executorProvider);
        N = !(hubListenerFactory instanceof xc3) ? new xc3<>(hubListenerFactory) : hubListenerFactory;
        // O ends up with the single providers J then N and the set providers E then K; the adds
        // are interleaved, but each list keeps its own order.
        ArrayList listenerProviders = new ArrayList<>(2);
        ArrayList listenerCollections = new ArrayList<>(2);
        listenerCollections.add(E);
        listenerProviders.add(J);
        listenerCollections.add(K);
        listenerProviders.add(N);
        O = new gd3<>(listenerProviders, listenerCollections);
        P = new lk2(O);
        id3<ScheduledExecutorService> parentScheduler = parent.o;
        // Q is built from the executor, the parent's ScheduledExecutorService and P; U, M0, D1,
        // F1, J1, T1 and h2 all take Q as an input.
        id3 scheduledFactory = new kk2(executorProvider, parentScheduler, P);
        Q = !(scheduledFactory instanceof xc3) ? new xc3<>(scheduledFactory) : scheduledFactory;
        q11 appContextFactory = new q11(configModule, e_4);
        // Casting to Object lets the instanceof test compile whatever the declared class; the
        // branches are swapped compared with the earlier form but make the same choice, wrapping
        // q11 only when it is not xc3.
        R = (Object) appContextFactory instanceof xc3 ? appContextFactory : new xc3<>(appContextFactory);
        S = new xo1(R);
        id3 packageInfoFactory = new cp1(R, S);
        // T needs both R and S, so it follows S.
        T = !(packageInfoFactory instanceof xc3) ? new xc3<>(packageInfoFactory) : packageInfoFactory;
        id3 stringFutureFactory = new vo1(Q, R);
        U = !(stringFutureFactory instanceof xc3) ? new xc3<>(stringFutureFactory) : stringFutureFactory;
        id3<hh0> stateForPrefs = this.c.Z;
        // Reads the same parent field Z as f did, through this.c.
        V = new oh2(contextModule, stateForPrefs);
        id3<e.g.b.c.e.o.c_2> clockForStore = this.c.s;
        id3 storeFactory = new rz0(clockForStore, f, sharedConfig);
        W = !(storeFactory instanceof xc3) ? new xc3<>(storeFactory) : storeFactory;
        id3<e.g.b.c.e.o.c_2> clockForTimer = this.c.s;
        // W and X both take the parent clock s, and X wraps W, so one clock drives the store and
        // the timer built on it.
        id3 timerFactory = new tz0(clockForTimer, W);
        X = !(timerFactory instanceof xc3) ? new xc3<>(timerFactory) : timerFactory;
        // Y joins the config module with the timer X; Z and the ad cache A1 then read Y.
        Y = new s11(configModule, X);
        id3<String> parentString = this.c.y;
        Z = new z32(Y, parentString, X, g, this.j);
        id3<n42<l82>> parentSignal = this.c.d0;
        id3<hh0> stateForSignal = this.c.Z;
        this.a0 = new z22(parentSignal, this.j, e_4, stateForSignal);
        id3<e.g.b.c.e.o.c_2> clockForSignal = this.c.s;
        this.b0 = new r22(clockForSignal, this.j);
        c0 = new gi1(this.j);
        ArrayList idSources = new ArrayList<>(1);
        List emptyIdCollections = Collections.emptyList();
        idSources.add(c0);
        // Set with one single provider, c0, and no set providers; m62 and c32 both read it.
        this.d0 = new gd3<>(idSources, emptyIdCollections);
        this.e0 = new m62(executorProvider, e_4, this.d0);
        id3<gj1> parentSettings = this.c.u;
        id3<in1> parentMonitor = this.c.F;
        id3<h32> parentSignalStore = this.c.e0;
        f0 = new k32(executorProvider, parentSettings, parentMonitor, parentSignalStore);
        g0 = new c52(R, executorProvider);
        this.h0 = new c32(this.d0);
        this.i0 = new r11(configModule);
        this.j0 = new u62(executorProvider, this.i0);
        this.k0 = new y42(e_4, executorProvider);
        this.l0 = new q62(S, T);
        this.m0 = new z72(n);
        // These locals alias fields that are already assigned; they are read only when the signal
        // list is filled, and since each field is final the alias and the field hold the same
        // provider.
        id3<s62> bundleExtrasSignal = this.j0;
        id3<ai0> serviceForSignals = this.c.j;
        id3<x22> signalStoreSignal = this.a0;
        id3<y72> requestSignal = this.m0;
        this.n0 = new o32(executorProvider, this.j, serviceForSignals, f);
        this.o0 = new d42(executorProvider, e_4);
        id3<s> parentSdk = this.c.P;
        id3<b42> contextSignal = this.o0;
        id3 futureFactory = new uo1(parentSdk, e_4, executorProvider);
        p0 = !(futureFactory instanceof xc3) ? new xc3<>(futureFactory) : futureFactory;
        this.q0 = new v22(p0, (id3) executorProvider);
        id3<ai0> serviceForDevice = this.c.j;
        id3<u22> futureSignal = this.q0;
        this.r0 = new w72(executorProvider, e_4, serviceForDevice);
        this.s0 = new s82(executorProvider, e_4);
        this.t0 = new x52(executorProvider);
        id3<v52> executorSignal = this.t0;
        id3<fg0> parentInfo = this.c.G;
        id3<r82> deviceSignal = this.s0;
        id3<u72> serviceSignal = this.r0;
        this.u0 = new s72(parentInfo, executorProvider, e_4);
        this.v0 = new h52(executorProvider);
        id3<yf2> parentFlags = this.c.h0;
        id3<q72> infoSignal = this.u0;
        this.w0 = new b62(executorProvider, parentFlags);
        id3<hh0> stateForSignals = this.c.Z;
        id3<z52> flagsSignal = this.w0;
        this.x0 = new s32((id3) executorProvider, stateForSignals);
        id3<gj1> settingsForCache = this.c.u;
        id3<e52> plainSignal = this.v0;
        id3 settingsFactory = new d02(settingsForCache);
        y0 = !(settingsFactory instanceof xc3) ? new xc3<>(settingsFactory) : settingsFactory;
        id3<ScheduledExecutorService> schedulerForSignals = this.c.o;
        id3<h02> parentQueue = this.c.w;
        id3<r32> stateSignal = this.x0;
        id3<gj1> settingsForSignals = this.c.u;
        id3<m32> configSignal = this.n0;
        id3<p62> packageSignal = this.l0;
        id3<x42> contextExecutorSignal = this.k0;
        // Takes eight inputs, among them c0, the wrapped y0 and the parent's queue w, so y0 must
        // be built before this line.
        this.z0 = new h72(executorProvider, schedulerForSignals, c0, parentQueue, R, this.j, y0, settingsForSignals);
        A0 = new d82(executorProvider, e_4);
        // signalConfig passes through ad3.b the same way requestConfig did for n, and C0 wraps it
        // through l42.
        B0 = ad3.b(signalConfig);
        C0 = new l42(B0);
        id3 labelSingleton = ap1.a;
        D0 = !(labelSingleton instanceof xc3) ? new xc3<>(labelSingleton) : labelSingleton;
        id3<c82> deviceContextSignal = A0;
        E0 = new x62(l, D0);
        id3<lj1> parentRegistry = this.c.H;
        id3<v62> labelSignal = E0;
        F0 = new r42(executorProvider, parentRegistry, this.j, c0);
        id3<bo1> dispatcherForSignals = this.c.M;
        G0 = new t52(executorProvider, dispatcherForSignals);
        id3<ScheduledExecutorService> schedulerForTimeout = this.c.o;
        id3<p42> registrySignal = F0;
        id3<e72> scheduledSignal = this.z0;
        id3<jp0> webViewForSignals = this.c.O;
        id3<r52> dispatcherSignal = G0;
        id3<k42> signalConfigSignal = C0;
        H0 = new o72(executorProvider, schedulerForTimeout, c0, R, this.j, webViewForSignals);
        I0 = new l52(executorProvider, this.j);
        J0 = new w32(e_4);
        // The list is sized for exactly the 32 adds that follow; two of the entries are parent
        // providers, this.c.d0 and this.c.g0, that are added without any local factory.
        List signalSources = new ArrayList<>(32);
        List emptySignalCollections = Collections.emptyList();
        signalSources.add(Z);
        signalSources.add(signalStoreSignal);
        signalSources.add(this.b0);
        signalSources.add(this.e0);
        signalSources.add(f0);
        signalSources.add(g0);
        signalSources.add(this.h0);
        signalSources.add(bundleExtrasSignal);
        signalSources.add(contextExecutorSignal);
        signalSources.add(packageSignal);
        signalSources.add(requestSignal);
        signalSources.add(configSignal);
        signalSources.add(contextSignal);
        signalSources.add(futureSignal);
        signalSources.add(serviceSignal);
        // The parent's d0 appears here directly and also inside a0 through z22, so the signal set
        // reads it along two routes.
        signalSources.add(this.c.d0);
        signalSources.add(deviceSignal);
        signalSources.add(this.c.g0);
        signalSources.add(executorSignal);
        signalSources.add(infoSignal);
        signalSources.add(plainSignal);
        signalSources.add(flagsSignal);
        signalSources.add(stateSignal);
        signalSources.add(scheduledSignal);
        signalSources.add(deviceContextSignal);
        signalSources.add(signalConfigSignal);
        signalSources.add(labelSignal);
        signalSources.add(registrySignal);
        signalSources.add(dispatcherSignal);
        signalSources.add(H0);
        signalSources.add(I0);
        signalSources.add(J0);
        K0 = new gd3<>(signalSources, emptySignalCollections);
        // L0 binds the 32-entry signal set to the executor; M0 is the only consumer in this
        // constructor.
        L0 = new k82<>((id3) executorProvider, K0);
        id3<ai0> serviceForRequest = this.c.j;
        zo1 requestSingleton = yo1.a;
        // Ten inputs, among them Q, S, T, U, V, l and the signal provider L0, so all of them must
        // exist before this line; M0 feeds both P0 and h2.
        M0 = new l11(Q, serviceForRequest, S, this.i, requestSingleton, T, U, V, l, L0);
        N0 = new ps1(e_4);
        id3<dw2> backgroundExecutor = this.c.r;
        O0 = new ts1(N0, backgroundExecutor);
        // P0 reads M0, the hub L, O0 (N0 over the parent's r) and V; Q0 wraps P0, and both R0 and
        // G2 reuse Q0.
        P0 = new ft1(e_4, M0, L, O0, V);
        id3 reportFactory = new vs1(P0, V);
        Q0 = !(reportFactory instanceof xc3) ? new xc3<>(reportFactory) : reportFactory;
        id3 reportListenerFactory = new ls1(Q0, (id3) executorProvider);
        R0 = !(reportListenerFactory instanceof xc3) ? new xc3<>(reportListenerFactory) : reportListenerFactory;
        List adListeners = new ArrayList<>(5);
        List adListenerCollections = new ArrayList<>(2);
        adListeners.add(h);
        adListeners.add(this.p);
        adListeners.add(this.u);
        adListenerCollections.add(this.w);
        adListenerCollections.add(x);
        adListeners.add(this.z);
        adListeners.add(R0);
        // S0 holds five single providers (h, p, u, z, R0) and two set providers (w, x), which
        // matches the list capacities of 5 and 2.
        S0 = new gd3<>(adListeners, adListenerCollections);
        id3 adListenerFactory = new o61(eventModule, S0);
        // T0 is read by b() and passed to T1, so the same listener set reaches both.
        T0 = !(adListenerFactory instanceof xc3) ? new xc3<>(adListenerFactory) : adListenerFactory;
        U0 = new pz0(adListenerModule, X);
        id3 loaderClickFactory = new uj1(this.o, (id3) executorProvider);
        V0 = !(loaderClickFactory instanceof xc3) ? new xc3<>(loaderClickFactory) : loaderClickFactory;
        id3<ai0> serviceForClicks = this.c.j;
        id3<in1> monitorForClicks = this.c.F;
        id3 clickFactory = new v01(e_4, this.j, serviceForClicks, V, monitorForClicks);
        W0 = !(clickFactory instanceof xc3) ? new xc3<>(clickFactory) : clickFactory;
        id3 clickListenerFactory = new x01(loadListenerModule, W0);
        X0 = !(clickListenerFactory instanceof xc3) ? new xc3<>(clickListenerFactory) : clickListenerFactory;
        id3 trackerClickFactory = new yk1(this.r, (id3) executorProvider, this.t);
        Y0 = !(trackerClickFactory instanceof xc3) ? new xc3<>(trackerClickFactory) : trackerClickFactory;
        Z0 = new dm1(viewListenerModule, this.v, (id3) executorProvider);
        this.a1 = new e71(eventModule);
        this.b1 = new qn1(this.y, (id3) executorProvider);
        id3<fg0> infoForClicks = this.c.G;
        this.c1 = new jq1(e_4, infoForClicks);
        id3 infoClickFactory = new wo1(this.c1, (id3) executorProvider);
        d1 = !(infoClickFactory instanceof xc3) ? new xc3<>(infoClickFactory) : infoClickFactory;
        List clickListeners = new ArrayList<>(6);
        List clickListenerCollections = new ArrayList<>(2);
        clickListeners.add(U0);
        clickListeners.add(V0);
        clickListeners.add(X0);
        clickListeners.add(Y0);
        clickListenerCollections.add(Z0);
        clickListenerCollections.add(this.a1);
        clickListeners.add(this.b1);
        clickListeners.add(d1);
        // e1 holds six single providers (U0, V0, X0, Y0, b1, d1) and two set providers (Z0, a1);
        // f1 wraps it and feeds j1 and g2.
        e1 = new gd3<>(clickListeners, clickListenerCollections);
        f1 = new x41(e1);
        id3 trackerImpressionFactory = new zk1(this.r, (id3) executorProvider, this.t);
        g1 = !(trackerImpressionFactory instanceof xc3) ? new xc3<>(trackerImpressionFactory) : trackerImpressionFactory;
        List impressionListeners = new ArrayList<>(1);
        List emptyImpressionCollections = Collections.emptyList();
        impressionListeners.add(g1);
        // A set with g1 as its only element; i1 passes it to vp1 together with f1.
        h1 = new gd3<>(impressionListeners, emptyImpressionCollections);
        this.i1 = new c51(h1);
        id3<jp0> webViewForPreload = this.c.O;
        id3<ai0> serviceForPreload = this.c.j;
        // j1 takes eight inputs, among them c0 and both listener aggregates f1 and i1, so it must
        // follow them.
        this.j1 = new vp1(webViewForPreload, e_4, serviceForPreload, this.j, (id3) executorProvider, c0, f1, this.i1);
        id3<jf0> parentMeasurement = this.c.i0;
        k1 = new qt0(parentMeasurement);
        LinkedHashMap measurementHandlers = new LinkedHashMap<>(l63.y0(1));
        // One-entry map keyed by the literal string; at constructs v1 from it and the eight-entry
        // map u1.
        measurementHandlers.put("setAppMeasurementNPA", k1);
        l1 = new cd3<>(measurementHandlers);
        m1 = new st0(R);
        id3<yf2> flagsForBrowser = this.c.h0;
        n1 = new ot0(flagsForBrowser);
        id3 contentUrlFactory = new et0(V);
        this.o1 = !(contentUrlFactory instanceof xc3) ? new xc3<>(contentUrlFactory) : contentUrlFactory;
        this.p1 = new gt0(V);
        this.q1 = new mt0(e_4);
        id3<bo1> dispatcherForInspector = this.c.M;
        r1 = new it0(dispatcherForInspector);
        id3<bo1> dispatcherForTestMode = this.c.M;
        this.s1 = new ut0(dispatcherForTestMode);
        id3<bo1> dispatcherForViolations = this.c.M;
        t1 = new kt0(dispatcherForViolations);
        // Eight entries keyed by setting name; LinkedHashMap keeps the order in which they are
        // put, and the capacity comes from l63.y0(8).
        LinkedHashMap settingHandlers = new LinkedHashMap<>(l63.y0(8));
        settingHandlers.put("setCookie", m1);
        settingHandlers.put("setRenderInBrowser", n1);
        settingHandlers.put("contentUrlOptedOutSetting", this.o1);
        settingHandlers.put("contentVerticalOptedOutSetting", this.p1);
        settingHandlers.put("setAppMeasurementConsentConfig", this.q1);
        settingHandlers.put("setInspectorGesture", r1);
        settingHandlers.put("setTestMode", this.s1);
        settingHandlers.put("setPolicyViolations", t1);
        this.u1 = new cd3<>(settingHandlers);
        v1 = new at0(l1, this.u1);
        id3<bh2> parentReporter = this.c.j0;
        id3<dj1> parentTracking = this.c.t;
        id3<kl1> parentLogger = this.c.T;
        id3<tk2> recorderForRequest = this.c.p;
        this.w1 = new tx1(parentReporter, parentTracking, parentLogger, recorderForRequest);
        id3 stateSingleton = lu1.a;
        // x1 is also given to T1, as stateProvider, and to h2, so all three share this wrapped
        // lu1.a singleton.
        this.x1 = !(stateSingleton instanceof xc3) ? new xc3<>(stateSingleton) : stateSingleton;
        id3<e.g.b.c.e.o.c_2> clockForRequest = this.c.s;
        id3 requestTrackerFactory = new l71(eventModule, clockForRequest, this.w1, this.x1);
        // y1 combines the event module, the parent clock, w1 and x1; A1 and T1 both take it as an
        // input.
        this.y1 = !(requestTrackerFactory instanceof xc3) ? new xc3<>(requestTrackerFactory) : requestTrackerFactory;
        this.z1 = new t11(configModule);
        id3<ai0> serviceForCache = this.c.j;
        id3<String> stringForCache = this.c.y;
        id3<e.g.b.c.e.o.c_2> clockForAdCache = this.c.s;
        id3<s> sdkForCache = this.c.P;
        jl2 adCacheFactory = new jl2(this.y1, serviceForCache, Y, stringForCache, R, this.z1, clockForAdCache, sdkForCache);
        A1 = (Object) adCacheFactory instanceof xc3 ? adCacheFactory : new xc3<>(adCacheFactory);
        // Built from d, which already equals this; it gives later factories a provider of the
        // instance still being constructed.
        B1 = ad3.a(d);
        id3<Executor> executorForThirdParty = this.c.q;
        C1 = new wy1(R, executorForThirdParty, B1);
        id3 listeningForThirdParty = this.c.b0;
        id3 adapterSource = this.c.v;
        D1 = new gz1<>(Q, listeningForThirdParty, adapterSource, C1);
        id3<Executor> executorForRtb = this.c.q;
        E1 = new ay1(R, executorForRtb, B1);
        id3 listeningForRtb = this.c.b0;
        id3 rtbAdapterSource = this.c.l0;
        // Uses the same Q and parent b0 as D1 but the parent's l0 instead of v as source, and E1
        // instead of C1.
        F1 = new gz1<>(Q, listeningForRtb, rtbAdapterSource, E1);
        G1 = new di1(D1, F1, this.j);
        H1 = new ey1(R, B1);
        I1 = new yy1(y0);
        id3<dw2> listeningForRewarded = this.c.b0;
        // J1 is stored under the key RtbRendererRewarded through its alias rewardedRenderer.
        J1 = new hi1(Q, listeningForRewarded, H1, I1);
        id3<ScheduledExecutorService> schedulerForWatchdog = this.c.o;
        id3<iw> watchdogSource = this.c.k0;
        hw watchdogFactory = new hw(e_4, schedulerForWatchdog, watchdogSource);
        K1 = (Object) watchdogFactory instanceof xc3 ? watchdogFactory : new xc3<>(watchdogFactory);
        id3<s41> adEventSource = this.c.s0;
        L1 = new g11(adEventSource);
        ms0 firstPartySingleton = ls0.a;
        id3<s> sdkForFirstParty = this.c.P;
        id3<fu1<yh1>> rewardedRenderer = J1;
        id3<ai0> serviceForFirstParty = this.c.j;
        id3<zza> adsInternal = this.c.Q;
        id3<ku1> stateProvider = this.x1;
        // vi1 reuses m, the loader shared with gk1 and tk1, with the watchdog K1 and L1 from the
        // parent's s0.
        vi1 firstPartyFactory = new vi1(firstPartySingleton, R, sdkForFirstParty, K1, serviceForFirstParty, adsInternal, m, L1);
        M1 = (Object) firstPartyFactory instanceof xc3 ? firstPartyFactory : new xc3<>(firstPartyFactory);
        id3<ai0> serviceForRenderer = this.c.j;
        id3<Executor> executorForFirstParty = this.c.q;
        t10 firstPartyRendererSingleton = s10.a;
        N1 = new qy1(R, serviceForRenderer, this.j, executorForFirstParty, B1, M1, firstPartyRendererSingleton);
        O1 = new v11(configModule);
        P1 = new h71(eventModule);
        id3<jp0> webViewForRecursive = this.c.O;
        // O1 and P1 come from the config and event modules, so Q1 joins the parent's O with one
        // provider from each.
        Q1 = new px1(webViewForRecursive, O1, P1);
        LinkedHashMap rendererFactories = new LinkedHashMap<>(l63.y0(4));
        rendererFactories.put("ThirdPartyRenderer", G1);
        rendererFactories.put("RtbRendererRewarded", rewardedRenderer);
        rendererFactories.put("FirstPartyRenderer", N1);
        rendererFactories.put("RecursiveRenderer", Q1);
        // R1 maps each renderer name to its provider; S1 wraps it by calling xc3.a directly
        // instead of using the ternary.
        R1 = new cd3<>(rendererFactories);
        S1 = xc3.a(new iy0<>(R1));
        id3 loaderSource = this.c.S;
        id3 schedulerForLoader = this.c.o;
        // T1 takes nine inputs, among them Q, y1, T0, A1, S1 and x1, and then becomes one of h2's
        // inputs.
        T1 = new xx1<>(Q, this.y1, T0, A1, loaderSource, S1, (id3) executorProvider, schedulerForLoader, stateProvider);
        U1 = new qz0(adListenerModule, X);
        V1 = xc3.a(new sj1(this.o, (id3) executorProvider));
        // The counts given to gd3.a match the calls that follow: two a() calls with single h81
        // providers (U1, V1) and no b() calls; c() then returns the built set W1.
        fd3 loadedListeners = gd3.a(2, 0);
        loadedListeners.a(U1);
        loadedListeners.a(V1);
        W1 = loadedListeners.c();
        X1 = xc3.a(new h61(W1));
        Y1 = ad3.b(optionalConfig);
        // Each tr0 accessor takes the parent as an argument; B is called twice, once for Z1 and
        // once for a2, so each gets the result of its own call.
        id3 preloadSource = tr0.B(this.c);
        Z1 = new hq1(preloadSource);
        id3 preloadSourceForTasks = tr0.B(this.c);
        id3 taskSettings = tr0.F(this.c);
        hq0 taskSingleton = gq0.a;
        id3 taskQueue = tr0.Q(this.c);
        id3 taskStore = tr0.R(this.c);
        id3 taskLogger = tr0.S(this.c);
        eq0 taskFlags = dq0.a;
        this.a2 = new sr1(preloadSourceForTasks, taskSettings, taskSingleton, taskQueue, taskStore, taskLogger, taskFlags);
        b2 = new br1(executorProvider, Z1, this.a2);
        this.c2 = new ep1(R);
        jj2 preloadSingleton = ij2.a;
        d2 = new qo1(preloadSingleton, executorProvider, this.c2, this.a2);
        id3 preloadDispatcher = tr0.D(this.c);
        e2 = new pp1(this.j, d2, executorProvider, preloadDispatcher, L);
        dd3 preloadHandlers = ed3.a(1);
        preloadHandlers.a(e2);
        // One a() call for the one slot reserved by ed3.a(1), then b() returns the map f2 that nq1
        // reads with the executor and f1.
        f2 = preloadHandlers.b();
        g2 = new nq1(f2, executorProvider, f1);
        // Twelve inputs, from j1 to x1, come together here; a() reads this provider, so everything
        // it names must be built before this line.
        h2 = xc3.a(new jz0<>(this.j1, this.j, Q, v1, T1, X1, Y1, b2, M0, (id3) executorProvider, g2, this.x1));
        // From here on, each field pairs one module with X, with o and the executor, with v and
        // the executor, or uses the event module alone; none of these fields is an input to h2 or
        // T0.
        i2 = new am1(viewListenerModule, this.v, (id3) executorProvider);
        this.j2 = new p61(eventModule);
        k2 = new mz0(adListenerModule, X);
        l2 = new yl1(viewListenerModule, this.v, (id3) executorProvider);
        m2 = new x61(eventModule);
        n2 = xc3.a(b81.a);
        // n2 wraps the b81.a singleton through xc3.a, and o2 passes it to ei1.
        this.o2 = new ei1(n2);
        p2 = new nz0(adListenerModule, X);
        this.q2 = xc3.a(new rj1(this.o, (id3) executorProvider));
        r2 = new gm1(viewListenerModule, this.v, (id3) executorProvider);
        this.s2 = new w61(eventModule);
        t2 = new d71(eventModule);
        this.u2 = new lz0(adListenerModule, X);
        v2 = xc3.a(new pj1(this.o, (id3) executorProvider));
        w2 = new fm1(viewListenerModule, this.v, (id3) executorProvider);
        x2 = new t61(eventModule);
        y2 = new j71(eventModule);
        z2 = new g71(eventModule);
        A2 = xc3.a(new oz0(adListenerModule, X));
        B2 = xc3.a(new tj1(this.o, (id3) executorProvider));
        C2 = xc3.a(new cl1(this.r, (id3) executorProvider, this.t));
        D2 = new bm1(viewListenerModule, this.v, (id3) executorProvider);
        E2 = new z61(eventModule);
        F2 = new q61(eventModule);
        // Reuses Q0, which R0 also wraps, so both consumers share one report provider.
        G2 = xc3.a(new ms1(Q0, (id3) executorProvider));
        H2 = new em1(viewListenerModule, this.v, (id3) executorProvider);
        I2 = new f71(eventModule);
        // The counts (0, 2) match the two b() calls with set providers H2 and I2 and no single
        // providers; c() returns J2, which z51 turns into K2.
        fd3 callbackSets = gd3.a(0, 2);
        callbackSets.b(H2);
        callbackSets.b(I2);
        J2 = callbackSets.c();
        K2 = xc3.a(new z51(J2));
        L2 = new r61(eventModule);
        M2 = new m71(eventModule);
        N2 = new v61(eventModule);
        O2 = new b71(eventModule);
        // Reserves room for one set provider, O2, and no single ones; y31 then turns the resulting
        // set P2 into Q2.
        fd3 eventCallbackSets = gd3.a(0, 1);
        eventCallbackSets.b(O2);
        P2 = eventCallbackSets.c();
        Q2 = xc3.a(new y31(P2));
        R2 = new i71(eventModule);
        S2 = new s61(eventModule);
    }

    /**
     * Reads field o of the event module directly, without going through any provider built in the
     * constructor.
     */
    @Override
    public final od2 p() {
        return b.o;
    }

    @Override
    public final iz0<yh1> a() {
        // Each call goes through h2's zzb(); whether an instance is reused between calls depends
        // on xc3, which h2 was wrapped in.
        return h2.zzb();
    }

    @Override
    public final f21 b() {
        // Reads through T0, the wrapped o61 built from the event module and the five-single,
        // two-set listener set S0.
        return T0.zzb();
    }

    @Override
    public final zh1 c(ty0 adModule, ai1 renderModule) {
        // Each call creates a new nr0 from the parent c, this instance d and the two arguments; no
        // field of this object changes.
        return new nr0(c, d, adModule, renderModule);
    }

    @Override
    public final qg2 j() {
        // Calls u11.b on the stored config module each time; field j instead holds a u11 provider
        // built from the same module.
        return u11.b(a);
    }
}
