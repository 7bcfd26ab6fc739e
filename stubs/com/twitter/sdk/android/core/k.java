/* Stand-in for Twitter's result. */
package com.twitter.sdk.android.core;

public class k<T> {
    public final T data;

    public k(T data) {
        this.data = data;
    }
}
