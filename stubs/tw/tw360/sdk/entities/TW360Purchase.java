// Stand-in for the TW360 SDK's TW360Purchase (not the real SDK): a payment's record.
package tw.tw360.sdk.entities;

public class TW360Purchase {
}
