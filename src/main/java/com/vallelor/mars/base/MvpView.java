package com.vallelor.mars.base;

/**
 * Marker of the views that the presenters report to.
 */
public interface MvpView {
}
