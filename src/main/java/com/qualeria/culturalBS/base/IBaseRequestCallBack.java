/*
 * Four stages of one request, each carrying the request tag so results can be told apart.
 */
package com.qualeria.culturalBS.base;

public interface IBaseRequestCallBack<T> {

    void requestSuccess(T t, String requestTag);

    void beforeRequest(String requestTag);//请求之前

    void requestError(Throwable e, String requestTag);

    void requestComplete(String requestTag);

}
