/*
 * Pairs an integer event code with a track ID string. The class defines four codes, 10 through 13,
 * but the constructor stores any int unchecked.
 */
package com.zallatix.backtrackit.downloadservice;

public class DownloadEvent {
  public final static int DOWNLOAD_STARTED = 10;
  public final static int DOWNLOAD_COMPLETE = 11;
  public final static int DOWNLOAD_CANCELED = 12;
  public final static int DOWNLOAD_FAIL = 13;

  public DownloadEvent(int event, String trackID) {
    this.event = event;
    this.trackID = trackID;
  }


  public int event;
  public String trackID;
}
