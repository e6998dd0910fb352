// Stand-in for the cloud SDK's users (no registry serves it): signed-up users are kept in the
// running app; log-in checks the password and makes the user current.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVUser extends AVObject {

    /** Signed-up users by username. */
    static final Map<String, AVUser> users = new HashMap<String, AVUser>();
    private static AVUser currentUser;

    private String password;

    public AVUser() {
        super("_User");
    }

    public static AVUser getCurrentUser() {
        return currentUser;
    }

    public static void changeCurrentUser(AVUser user) {
        currentUser = user;
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Refuses an empty username or one that another user has; saves this user again otherwise. */
    public void signUpInBackground(SignUpCallback callback) {
        String username = getString("username");
        AVException error = null;
        if (username == null || username.isEmpty()) {
            error = new AVException("Username is missing or empty");
        } else if (users.containsKey(username) && users.get(username) != this) {
            error = new AVException("Username has already been taken");
        } else {
            users.put(username, this);
            save();
        }
        callback.done(error);
    }

    public static void logInInBackground(String username, String password, LogInCallback callback) {
        AVUser user = users.get(username);
        if (user == null) {
            callback.done(null, new AVException("Could not find user"));
        } else if (user.password == null || !user.password.equals(password)) {
            callback.done(null, new AVException("The username and password mismatch"));
        } else {
            currentUser = user;
            callback.done(user, null);
        }
    }

    public static void logOut() {
        currentUser = null;
    }
}
