/*
 * Process-wide static holder for the TypeMenu list. The getter returns the live list, and the
 * setter replaces it.
 */
package com.dalrebex.bus;

import com.dalrebex.bus.bean.TypeMenu;

import java.util.ArrayList;

public class DatasCenter {
    private static ArrayList<TypeMenu> typeMenus = new ArrayList<>();

    public static ArrayList<TypeMenu> getTypeMenus() {
        return typeMenus;
    }

    public static void setTypeMenus(ArrayList<TypeMenu> typeMenus) {
        DatasCenter.typeMenus = typeMenus;
    }
}
