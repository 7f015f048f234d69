// Stand-in for the Youku game SDK's Bean (not the real SDK).
package com.youku.gamesdk.data;

public class Bean {
}
