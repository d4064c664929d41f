// Stand-in for the Facebook SDK's share dialog: it logs what is shared and answers success, as no
// dialog shows here.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private FacebookCallback<Sharer.Result> callback = null;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /** Whether this kind of content can be shown: link and photo content can. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void show(Object content, Mode mode) {
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            Log.d(ShareDialog.class.getName(), "share link " + link.link + " quote " + link.quote);
        } else {
            SharePhotoContent photo = (SharePhotoContent) content;
            Log.d(ShareDialog.class.getName(), "share photo " + photo.photo.width + "x" + photo.photo.height);
        }
        // Success comes before show returns and the mode is ignored; the Facebook SDK shows a
        // dialog and reports later.
        callback.onSuccess(new Sharer.Result());
    }
}
