// Stand-in for the Gionee (Amigo) SDK's GnEType (not the real SDK).
package com.gionee.gsp;

public enum GnEType {
	GAME
}
