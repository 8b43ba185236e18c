package com.dravevel.baselib.bean;

/** A web tab's page finished: type true shows the bottom bar; false hides it when index is the current tab. */
public class ShowButtomEvent {
    private final Boolean type;
    private final int index;

    public ShowButtomEvent(Boolean type, int index) {
        this.type = type;
        this.index = index;
    }

    public Boolean getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
