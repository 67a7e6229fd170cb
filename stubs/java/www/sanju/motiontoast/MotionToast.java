// Stand-in for MotionToast (not served here): darkToast shows a plain android.widget.Toast with
// the title and message (empty parts skipped) at the given gravity; style and font are not drawn.
package www.sanju.motiontoast;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MotionToast {

    private MotionToast() {
    }

    /**
     * position is a Gravity value (80 = bottom); duration is in milliseconds, long from 3500 on.
     */
    public static void darkToast(@NonNull Activity context, @Nullable String title,
                                 @NonNull String message, @NonNull MotionToastStyle style,
                                 int position, long duration, @Nullable Typeface font) {
        StringBuilder text = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            text.append(title);
        }
        if (!message.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(message);
        }
        Toast toast = Toast.makeText(context, text.toString(),
                duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(position, 0, 0);
        toast.show();
    }
}
