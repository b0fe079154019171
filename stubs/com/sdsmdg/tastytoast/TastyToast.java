// Stand-in for the TastyToast library, which is not served here: it shows a plain Android toast
// with the text. The type (success, warning, ...) only picked the library's styling.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
