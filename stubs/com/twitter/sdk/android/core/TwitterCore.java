/*
 * Stand-in for Twitter's core (a sign-in and sharing service not rebuilt here): it holds the
 * config and the session manager, whose active session is none until a sign-in succeeds.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager sessionManager = new SessionManager();
    TwitterConfig config;

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public static class SessionManager {
        private TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }
    }
}
