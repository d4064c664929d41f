// Stand-in for the MPurse payment SDK's pay callback, under the shrunk name the app calls.
package com.mpurse.mpx5pay.utils;

public interface c {

    /** The payment's end: a result code and message. */
    void a(int code, String message);

    void a(int oemId);
}
