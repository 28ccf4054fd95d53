/*
 * Callback ConfirmDialog2 invokes when its confirm button is pressed.
 */
package app.countdown;

public interface CountdownListener {

    void onConfirm();
}
