/* Stand-in for Facebook's login result. */
package com.facebook.login;

public class LoginResult {
}
