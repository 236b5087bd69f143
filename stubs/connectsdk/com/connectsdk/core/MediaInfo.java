/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.core;

/** What to play: a URL, its MIME type, and the words and icon shown with it. */
public class MediaInfo {
    private final String url, mimeType;
    private String title, description, icon;

    private MediaInfo(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String url, String mimeType) {
            info = new MediaInfo(url, mimeType);
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            info.description = description;
            return this;
        }

        public Builder setIcon(String icon) {
            info.icon = icon;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
