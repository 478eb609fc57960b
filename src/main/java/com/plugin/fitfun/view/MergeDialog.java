/*
 * Builds a dialog that cannot be cancelled, with one text row per role taken from four static
 * parallel lists. Clicking a row sends the login callback with that row's role id and the login
 * details from the bundle, then closes the dialog. Callers fill the lists before constructing it,
 * and AppData.clear empties them between logins.
 */
package com.plugin.fitfun.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.fitfun.FitfunSDK;

import java.util.ArrayList;
import java.util.List;

/** The role picker: one row per role; the role picked goes to the game's login callback. */
public class MergeDialog extends Dialog {
    /**
     * The lists are read at the same index, so all four must hold the same number of entries; the
     * dialog takes a snapshot when it is built and later changes do not alter the rows.
     */
    public static final List<String> id_2 = new ArrayList<>();
    public static final List<String> name = new ArrayList<>();
    public static final List<String> grade = new ArrayList<>();
    public static final List<String> sex = new ArrayList<>();

    public MergeDialog(Activity activity, final Bundle bundle) {
        super(activity);
        setTitle("选择角色");
        // Because the dialog cannot be cancelled, a row click is the only way the user can close
        // it.
        setCancelable(false);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < id_2.size(); i++) {
            // Each row keeps its own final roleId, so clicking row i sends id_2.get(i) and never
            // the last id of the loop.
            final String roleId = id_2.get(i);
            TextView row = new TextView(activity);
            // Example: name Bob, grade 10 and sex 1 show as "Bob  Lv.10  1".
            row.setText(name.get(i) + "  Lv." + grade.get(i) + "  " + sex.get(i));
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle supplies gameid, openid, sessionid and isGuest; a missing isGuest
                    // key reads as false.
                    FitfunSDK.getInstance().loginCallbackHandle(bundle.getString("gameid"), bundle.getString("openid"),
                            bundle.getString("sessionid"), bundle.getBoolean("isGuest"), roleId);
                    dismiss();
                }
            });
            rows.addView(row);
        }
        // The LinearLayout becomes the dialog's only content, which is how LoginTest finds the
        // rows.
        setContentView(rows);
    }
}
