// Stand-in for the Facebook SDK's callback manager.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Activity results: no Facebook activity runs here, so there is nothing to hand on. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(CallbackManager.class.getName(), "activity result " + requestCode + " " + resultCode);
        // Always false; the Facebook SDK returns true for results it handles.
        return false;
    }
}
