package com.zallatix.backtrackit.alrotro;

public class AlroTroEvent {

    public int event;
    /**
     * Event codes posted by AlroTroManager when the device connects or disconnects.
     */
    public static final int VISUAL_NOTE_CONNECTED = 953;
    public static final int VISUAL_NOTE_DISCONNECTED = 954;

    public AlroTroEvent(int event){
        this.event=event;
    }

}
