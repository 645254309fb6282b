/*
 * Supplies the shared function that unwraps the data field from a server result. It cannot be
 * instantiated.
 */
package com.solrevik.common.frame.retrofit.entity;

public final class FuncFactory {

    private FuncFactory() {
        throw new IllegalStateException("No instances!");
    }

    //获取在服务器请求的data项
    public  static HttpResultFunc Data(){
        // A new unparameterized HttpResultFunc is returned on each call, so the element type is
        // inferred at the call site.
        return new HttpResultFunc<>();
    }

}
