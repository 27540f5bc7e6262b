package com.vallelor.mars.view.ui.stepview;

/**
 * One step of a HorizontalStepView. State: 1 done, 0 current, -1 not reached; the last step uses
 * 2 when it is the current one and 3 while it is not reached.
 */
public class StepBean {

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
