// Stand-in for the Facebook SDK's sharer, under the shrunk name the app calls; a_3 is a share's result.
package com.facebook.share;

public interface a_2 {

    class a_3 {
    }
}
