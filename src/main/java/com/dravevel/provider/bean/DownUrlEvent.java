package com.dravevel.provider.bean;

/** An edited file at path to upload and save as the new version of the document at url. */
public class DownUrlEvent {
    private final String path;
    private final String url;

    public DownUrlEvent(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
