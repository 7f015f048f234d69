// Stand-in for the UC game SDK's UCFloatButtonCreateException (not the real SDK).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
