/* Stand-in for Facebook's sharer, with its share result. */
package com.facebook.share;

public interface a_2 {
    class a_3 {
    }
}
