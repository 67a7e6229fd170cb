// Stand-in for MotionToast (not served here).
package www.sanju.motiontoast;

public enum MotionToastStyle {
    NO_INTERNET
}
