/*
 * View methods that presenters call for progress, errors and results, each keyed by request tag.
 */
package com.qualeria.culturalBS.base;

public interface IBaseView<T> {
    void showProgress(String requestTag);
    void hideProgress(String requestTag);
    void loadDataError(Throwable e, String requestTag);
    void loadDataSuccess(T t, String requestTag);
}
