package com.vallelor.mars.common.flashlight;

/**
 * Flash control interface
 */
public interface IFlashControl {
    /**
     * SosThread calls these from its own background thread.
     */
    void openFlash();
    void closeFlash();
}
