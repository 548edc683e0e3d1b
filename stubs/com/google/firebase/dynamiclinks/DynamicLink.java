package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Dynamic Links' link builder. */
public class DynamicLink {
    public static class Builder {
        public Builder setLongLink(Uri longLink) {
            return this;
        }

        /** A short link needs the link server, so the task fails and the caller keeps its long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Task.forException(new java.io.IOException("No dynamic link server is reachable"));
        }
    }
}
