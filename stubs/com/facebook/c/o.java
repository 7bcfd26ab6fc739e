/* Stand-in for Facebook's login result. */
package com.facebook.c;

public class o {
}
