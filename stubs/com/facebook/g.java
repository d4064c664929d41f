// Stand-in for the Facebook SDK's callback, under the shrunk name the app calls.
package com.facebook;

public interface g<T> {

    /** Cancelled. */
    void a();

    /** Failed. */
    void a(i error);

    /** Succeeded. */
    void a(T result);
}
