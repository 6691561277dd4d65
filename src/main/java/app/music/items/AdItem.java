package app.music.items;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.holder.StringFilter;

/**
 * filter always returns false; ad, loaded and position are stored exactly as given, without
 * checks.
 */
public class AdItem implements StringFilter
{
  public NativeAd ad;
  public boolean loaded;
  public int position;
  /** True for an Audience Network ad, shown by the Facebook ad holder. */
  public boolean isFacebook;

  public AdItem(NativeAd ad, boolean loaded, int position)
  {
    this.ad = ad;
    this.loaded = loaded;
    this.position = position;
  }

  public boolean filter(String filter) { return false; }
}
