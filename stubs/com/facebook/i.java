// Stand-in for the Facebook SDK's exception, under the shrunk name the app calls.
package com.facebook;

public class i extends RuntimeException {

    public i(String message) {
        super(message);
    }
}
