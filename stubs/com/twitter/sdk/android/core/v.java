/*
 * Stand-in for Twitter's core (a sign-in and sharing service not rebuilt here): it holds the
 * config and the session manager, whose active session is none until a sign-in succeeds.
 */
package com.twitter.sdk.android.core;

public class v {
    private static final v INSTANCE = new v();
    private final SessionManager sessionManager = new SessionManager();
    t config;

    public static v a() {
        return INSTANCE;
    }

    public SessionManager f() {
        return sessionManager;
    }

    public static class SessionManager {
        private y activeSession;

        public y b() {
            return activeSession;
        }

        public void a(y session) {
            activeSession = session;
        }
    }
}
