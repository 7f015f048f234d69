// Stand-in for the UC game SDK's OrderInfo (not the real SDK): a payment's record.
package cn.uc.gamesdk.info;

public class OrderInfo {
}
