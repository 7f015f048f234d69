// Stand-in for the AppChina account SDK's LoginErrorMsg (not the real SDK).
package com.appchina.model;

public class LoginErrorMsg {
}
