// Stand-in for the KT olleh in-app purchase SDK's API result base class (not the real SDK).
package com.kt.olleh.inapp.net;

public class Response {
}
