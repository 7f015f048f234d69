// Stand-in for the AppChina account SDK's ErrorMsg (not the real SDK).
package com.appchina.model;

public class ErrorMsg {
}
