// Stand-in for MotionToast (not served here): darkToast shows a plain Toast with the texts.
package www.sanju.motiontoast;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MotionToast {
    private MotionToast() {}

    /** Title and message (empty parts skipped) at gravity position, long from 3500 ms on. */
    public static void darkToast(@NonNull Activity context, @Nullable String title, @NonNull String message,
            @NonNull MotionToastStyle style, int position, long duration, @Nullable Typeface font) {
        String text = title == null || title.isEmpty() ? message : message.isEmpty() ? title : title + "\n" + message;
        Toast toast = Toast.makeText(context, text, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(position, 0, 0);
        toast.show();
    }
}
