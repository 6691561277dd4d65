/*
 * Artist entry that filters on its name and round-trips name, description and priority through a
 * Parcel in that order. equals and hashCode use only name, so a null name hashes to 17 * 7 = 119.
 */
package app.music.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.holder.StringFilter;

public class ArtistInfo implements Parcelable, StringFilter
{
  public String name;
  public String description;
  public int priority = 0;

  public static final Parcelable.Creator<ArtistInfo> CREATOR =
    new Parcelable.Creator<ArtistInfo>() {
     public ArtistInfo createFromParcel(Parcel in) { return new ArtistInfo(in); }
     public ArtistInfo[] newArray(int size) { return new ArtistInfo[size]; }
    };

  public ArtistInfo() {}

  public ArtistInfo(Parcel in)
  {
    name = in.readString();
    description = in.readString();
    priority = in.readInt();
  }

  @Override public int describeContents() { return 0; }

  @Override
  public boolean equals(Object obj)
  {
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof ArtistInfo)) {
      return false;
    }
    ArtistInfo other = (ArtistInfo)obj;
    // A null name on the other artist throws NullPointerException.
    if(!other.name.equals(name)) {
      return false;
    }
    return true;
  }

  @Override
  public boolean filter(String filter)
  {
    // The filter itself is not lowercased, so callers must pass lowercase text to get a match.
    if(name != null && name.toLowerCase().contains(filter))
      return true;
    return false;
  }

  @Override
  public int hashCode()
  {
      int hash = 7;
      hash = 17 * hash + (this.name != null ? this.name.hashCode() : 0);
      return hash;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(name);
    dest.writeString(description);
    dest.writeInt(priority);
  }
}
