/*
 * Generic presenter contract: attachView binds a view of type V, and detachView releases it.
 */
package com.zallatix.backtrackit.data;

public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
