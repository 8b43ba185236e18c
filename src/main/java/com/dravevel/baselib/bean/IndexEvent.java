package com.dravevel.baselib.bean;

/** Asks the main screen to switch tab: type is the tab's index ("0".."9") or a bottom-menu link. */
public class IndexEvent {

    public String type;
    public Boolean isShow;

    public IndexEvent(String type) {
        this.type = type;
    }

    public IndexEvent(String type, Boolean isShow) {
        this.type = type;
        this.isShow = isShow;
    }

    public String getType() {
        return type;
    }
}
