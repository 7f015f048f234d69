// Stand-in for the Gionee (Amigo) SDK's GnException (not the real SDK).
package com.gionee.gsp;

public class GnException extends Exception {
}
