package com.beldelin.jdsj2.qitian3;

public final class Manifest {
    /**
     * Custom permission name string, matched against the manifest declaration that guards the SDK
     * broadcast.
     */
    public static final class permission {
        public static final String qitian="game.sdk.permission.broadcast.com.beldelin.demo.qitian";
    }
}
