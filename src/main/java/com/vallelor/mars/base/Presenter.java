/*
 * Abstract presenter with two hooks, onCreate and onDestory, each left to subclasses.
 */
package com.vallelor.mars.base;

public abstract class Presenter {

    public abstract void onCreate();

    public abstract void onDestory();
}
