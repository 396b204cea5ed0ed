/*
 * Response shape carrying a session id, a user id and a token. Both ids are primitive ints that
 * default to 0 until set.
 */
package com.example.clinic.dto;

public class LoginReponse {
    int sessionId;
    int userId;
    String token;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
