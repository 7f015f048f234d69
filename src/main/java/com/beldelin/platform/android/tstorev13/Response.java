package com.beldelin.platform.android.tstorev13;

/**
 * A T-Store payment reply: {"result":{"code":..,"receipt":..,"txid":..}}.
 */
public class Response {
    /**
     * JsonConverter always sets this on the objects it returns.
     */
    public Result result;

    public static class Result {
        public String code;
        public String receipt;
        public String txid;
    }
}
