// Stand-in for Facebook's FacebookException (com.facebook.FacebookException): a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
