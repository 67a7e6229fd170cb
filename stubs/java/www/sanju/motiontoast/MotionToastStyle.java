// Stand-in for MotionToast (not served here): the toast styles the app uses.
package www.sanju.motiontoast;

public enum MotionToastStyle {
    NO_INTERNET
}
