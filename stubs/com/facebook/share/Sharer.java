/* Stand-in for Facebook's sharer, with its share result. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
