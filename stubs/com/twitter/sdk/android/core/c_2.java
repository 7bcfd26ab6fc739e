/* Stand-in for Twitter's callback: success or failure. */
package com.twitter.sdk.android.core;

public abstract class c_2<T> {
    public abstract void a(k<T> result);

    public abstract void a(w exception);
}
