/*
 * Holds one shared AppData object whose clear() resets the four static role lists that the role
 * picker builds its rows from.
 */
package com.plugin.fitfun.bean;

import com.plugin.fitfun.view.MergeDialog;

public class AppData {
    private static final AppData instance = new AppData();

    public static AppData getInstance() {
        return instance;
    }

    /** Empties the role lists, so that the role picker lists only the roles of the login at hand. */
    public void clear() {
        // The four lists are read by index together, so clearing all of them keeps their lengths
        // equal for the next fill.
        MergeDialog.id_2.clear();
        MergeDialog.name.clear();
        MergeDialog.grade.clear();
        MergeDialog.sex.clear();
    }
}
