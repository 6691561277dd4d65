package app.listeners;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.zallatix.backtrackit.activities.MainActivity;

final public class ConsentUpdateListener implements e.g.b.f.c_2.b_2 {
  public final MainActivity mainActivity;

  public ConsentUpdateListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public final void onConsentInfoUpdateSuccess() {
    AdConsentInfoListener adConsentListener = new AdConsentInfoListener(mainActivity);
    e.g.b.f.b_2.a_2 dismissListener = adConsentListener;

    // If ads can already be requested, the form is skipped and adConsentListener runs at once with
    // a null error. Otherwise the form loader is started with adConsentListener.
    if (zzc.zza(mainActivity).zzb().canRequestAds()) {
      adConsentListener.a(null);
    } else {
      zzbq formLoader = zzc.zza(mainActivity).zzc();
      zzct.zza();
      formLoader.zzb(
            new zzbg(mainActivity, adConsentListener),
            dismissListener::a);
    }
  }
}
