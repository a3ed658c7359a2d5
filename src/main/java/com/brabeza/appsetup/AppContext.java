package com.brabeza.appsetup;

// The running program's context: the session of the user who started it.
public class AppContext {
    /**
     * One instance made when the class loads; get always returns it.
     */
    private static final AppContext context = new AppContext();
    /**
     * The user id is the user.name system property, read once when the context is made.
     */
    private final Session session = new Session(System.getProperty("user.name"));

    public static AppContext get() {
        return (context);
    }

    public Session getSession() {
        return (session);
    }

    public static class Session {
        private final String userId;

        Session(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return (userId);
        }
    }
}
