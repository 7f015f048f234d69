// Stand-in for the UC game SDK's UCCallbackListenerNullException (not the real SDK).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
