/*
 * Carries one integer code on EventBus; FretZealotManager posts FRET_ZEALOT_CONNECTED or
 * FRET_ZEALOT_DISCONNECTED.
 */
package com.zallatix.backtrackit.fretzealot;

public class FretZealotEvent {

    public static final int FRET_ZEALOT_DISCONNECTED = 924;
    public static final int FRET_ZEALOT_CONNECTED = 923;
    public int event;

    public FretZealotEvent(int event){
        this.event = event;
    }

}
