// Stand-in for the AppsFlyer SDK's invite link generator: builds the link itself, with no server.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.HashMap;
import java.util.Map;

public class LinkGenerator {

    private final String oneLink;
    private String channel;
    private final Map<String, String> parameters = new HashMap<>();

    LinkGenerator(String oneLink) {
        this.oneLink = oneLink;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void addParameters(Map<String, String> parameters) {
        this.parameters.putAll(parameters);
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (oneLink == null || oneLink.isEmpty()) {
            Log.d(LinkGenerator.class.getName(), "no one-link template");
            listener.onResponseError("no one-link template");
            return;
        }
        // The link is built locally from the template and parameters, unlike the AppsFlyer SDK,
        // which asks its server for a short link.
        Uri.Builder builder = Uri.parse(oneLink).buildUpon().appendQueryParameter("af_channel", channel);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        String link = builder.build().toString();
        Log.d(LinkGenerator.class.getName(), "link " + link);
        listener.onResponse(link);
    }
}
