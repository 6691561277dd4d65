/*
 * Wraps one key name for the keys grid; getName returns the string passed to the constructor.
 */
package com.zallatix.backtrackit.objects;

import androidx.annotation.Keep;

/**
 * A musical key shown in the keys grid; its name is what songs store in their key column.
 */
@Keep
public class Key {

    public String name;

    public Key(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
