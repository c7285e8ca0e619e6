// Stand-in for vivo's union SDK helper (not served by any registry): finds a view by the name of its id resource.
package com.vivo.unionsdk;

import android.content.Context;
import android.view.View;

public class u {
    public static View a(String name, View view) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : view.findViewById(id);
    }
}
