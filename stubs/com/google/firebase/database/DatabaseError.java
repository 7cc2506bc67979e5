// Stand-in for Firebase's DatabaseError.
package com.google.firebase.database;

public class DatabaseError {

    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    /**
     * Gives the raw cause, not Firebase's DatabaseException.
     */
    public Exception toException() {
        return cause;
    }
}
