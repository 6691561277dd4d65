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

  public AdItem(NativeAd ad, boolean loaded, int position)
  {
    this.ad = ad;
    this.loaded = loaded;
    this.position = position;
  }

  public boolean filter(String filter) { return false; }
}
