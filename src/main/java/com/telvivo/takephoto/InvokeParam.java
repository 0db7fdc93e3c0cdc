package com.telvivo.takephoto;

/** A TakePhoto call that needs permissions: the permissions, and the call to run once they are held. */
public class InvokeParam {

    private final String[] permissions;

    private final Runnable call;

    public InvokeParam(String[] permissions, Runnable call) {
        this.permissions = permissions;
        this.call = call;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void invoke() {
        call.run();
    }
}
