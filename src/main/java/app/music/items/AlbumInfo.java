/*
 * Album list entry that filters on its title and travels through a Parcel; equals and hashCode
 * depend only on key. The Parcel carries title, subtitle, level and key, so tag, columns and
 * selected come back as null, 4 and false.
 */
package app.music.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.holder.StringFilter;

public class AlbumInfo implements StringFilter, Parcelable
{
  public String title;
  public String subtitle;
  public ArtistInfo tag;
  public String key;
  public int columns = 4;
  public boolean selected = false;
  public int level = 0;

  public static final Parcelable.Creator<AlbumInfo> CREATOR =
    new Parcelable.Creator<AlbumInfo>() {
     public AlbumInfo createFromParcel(Parcel in) { return new AlbumInfo(in); }
     public AlbumInfo[] newArray(int size) { return new AlbumInfo[size]; }
    };

  public AlbumInfo() {}

  public AlbumInfo(Parcel in) 
  {
    // Reads the fields in exactly the order writeToParcel writes them.
    title = in.readString();
    subtitle = in.readString();
    level = in.readInt();
    key = in.readString();
  }

  @Override public int describeContents() { return 0; }

  @Override
  public boolean equals(Object obj)
  {
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof AlbumInfo)) {
      return false;
    }
    AlbumInfo other = (AlbumInfo)obj;
    // Throws NullPointerException when the other item's key is null.
    if(!other.key.equals(key)) {
      return false;
    }
    return true;
  }

  @Override
  public boolean filter(String filter)
  {
    // Only the title is lowercased, so a filter containing capitals never matches.
    if(title != null && title.toLowerCase().contains(filter))
      return true;
    return false;
  }

  @Override
  public int hashCode()
  {
      int hash = 7;
      hash = 17 * hash + (this.key != null ? this.key.hashCode() : 0);
      return hash;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeInt(level);
    dest.writeString(key);
  }
}
