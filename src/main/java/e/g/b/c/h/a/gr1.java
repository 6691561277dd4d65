/*
 * Casts the input to JSONObject, prints a header and the JSON indented by two spaces through
 * zze.zza, then returns that same object.
 */
package e.g.b.c.h.a;

import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs the ad request signals and returns them unchanged. */
public final class gr1 implements nj2 {
  public static final nj2 a = new gr1();

  @Override
  public final Object zza(Object request) throws JSONException {
    JSONObject signalsJson = (JSONObject) request;
    zze.zza("Ad request signals:");
    zze.zza(signalsJson.toString(2));
    return signalsJson;
  }
}
