package com.dravevel.resource.resource.investigation.bean;

import java.util.List;

/** The bottom menus of the main screen, as the footmenus call answers them. */
public class BottomBean {
    private List<SubMenu> subMenus;

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }
}
