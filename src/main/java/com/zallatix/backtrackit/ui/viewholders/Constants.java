/*
 * Defines an enum that tags a position as HEADER or FOOTER.
 */
package com.zallatix.backtrackit.ui.viewholders;

public class Constants {
    public enum Type {
        HEADER, FOOTER
    }
}
