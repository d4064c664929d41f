// Stand-in for the Facebook SDK's authorization exception, under the shrunk name the app calls.
package com.facebook;

public class f extends i {

    public f(String message) {
        super(message);
    }
}
