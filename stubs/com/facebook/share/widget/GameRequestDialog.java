// Stand-in for the Facebook SDK's game request dialog: it logs the request and answers success
// with no invited friends, as none can be picked here.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameRequestDialog {

    public static class Result {
        private final String requestId = UUID.randomUUID().toString();

        public String getRequestId() {
            return requestId;
        }

        /** The invited friends' ids. */
        public List<String> getRequestRecipients() {
            return new ArrayList<>();
        }
    }

    private FacebookCallback<Result> callback = null;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        Log.d(GameRequestDialog.class.getName(), "game request " + content.message);
        // Answers success at once, with no recipients; the Facebook SDK shows a dialog and reports
        // later.
        callback.onSuccess(new Result());
    }
}
