/*
 * Declares the check that decides whether a shown item matches a search query.
 */
package com.zallatix.backtrackit.ui.viewholders;

public interface DisplayView {
    boolean filter(String query);
}
