package com.dravevel.resource.resource.investigation.bean;

/** One bottom menu: its name, the page it links (empty for a native tab), its place and icon. */
public class SubMenu {
    private String name;
    private String link;
    private int sort;
    private String icon;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getSort() {
        return sort;
    }

    public String getIcon() {
        return icon;
    }
}
